package com.cyrovan.aeromonkey.demo;

/**
 * Exposes a boolean named DEBUG for identifying if the current application
 * package was built for debug.
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}

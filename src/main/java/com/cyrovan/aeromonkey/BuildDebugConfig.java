/*
 * Compile-time debug switch; Game copies DEBUG into mCheatsEnabled.
 */
package com.cyrovan.aeromonkey;

public class BuildDebugConfig {
    public static final boolean DEBUG = false;
}

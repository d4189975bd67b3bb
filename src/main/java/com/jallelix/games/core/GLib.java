/*
 * Offers static log, warning, error and assertion calls whose bodies are empty, so every call does
 * nothing, plus debug switches that are all constant false.
 */
package com.jallelix.games.core;

public class GLib{
	
	public static final boolean ERROR         = false;
  public static final boolean WARN          = false;
	public static final boolean IS_DEBUG      = false; 
	
	public static final boolean DEBUG_OBJECT_POOLS      = false; 
	
	public static final void Log(String TAG,String msg){
	}
	public static final void Log(String TAG,String msg,Exception e){
	}
	public static final void Warn(String TAG,String msg){
	}
	public static final void Warn(String TAG,String msg,Throwable e){
	}

  public static final void Error(String TAG,String msg){
  }
  public static final void Error(String TAG,String msg,Throwable e){
  }
  /**
   * A false condition is neither reported nor thrown.
   */
  public static final void Assert(boolean cond,String msg){
	}
	
}

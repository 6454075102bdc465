package com.zalrezo.ddy.base.bean;

/**
 * Marker for classes whose names and members must survive code shrinking (they are read by
 * reflection, Gson or native code).
 */
public interface NoProGuard {
}

/*
 * Holds the custom push-message permission name as a constant.
 */
package com.zalrezo.syvavo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zalrezo.syvavo.permission.JPUSH_MESSAGE";
  }
}

package com.zaldator.keepnote;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the package-scoped C2D_MESSAGE permission name as a constant string.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.zaldator.keepnote.permission.C2D_MESSAGE";
  }
}

/*
 * Exposes one permission name as a constant inside a nested class.
 */
package com.ry.hyyapp.activity;

public final class Manifest {
  public static final class permission {
    public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
  }
}

package com.mivavo.all_video;

/**
 * Permission names declared by the app.
 */
public final class Permissions {

  /* Cloud-to-device message permission. */
  public static final class C2dmPermission {

    /**
     * The package prefix keeps this permission name unique to the app.
     */
    public static final String PERMISSION_C2D_MESSAGE = "com.mivavo.all_video.permission.C2D_MESSAGE";
  }

}

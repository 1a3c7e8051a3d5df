package com.dorrimex.SheepMatch;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zentriple3d.mi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1070500;
    public static final String VERSION_NAME = "1.7.5";
}

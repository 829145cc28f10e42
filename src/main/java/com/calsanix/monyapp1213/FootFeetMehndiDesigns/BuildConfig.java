package com.calsanix.monyapp1213.FootFeetMehndiDesigns;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.calsanix.monyapp1213.FootFeetMehndiDesigns";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "4.8";
    public static final int VERSION_CODE = 38;
}

package com.galrivio.softphone;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.galrivio.sg";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "app_two";
    public final static int VERSION_CODE = 44;
    public final static String VERSION_NAME = "4.4";
}

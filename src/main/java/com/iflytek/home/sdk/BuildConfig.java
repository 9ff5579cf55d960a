package com.iflytek.home.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIU_SHENG_APP_KEY = "YOUR_LIU_SHENG_APP_KEY";
    public static final String LIU_SHENG_PORTAL_KEY = "YOUR_LIU_SHENG_PORTAL_KEY";
    public static final String LOCAL_URL = "http://10.4.114.26:5000";
    public static final String BASE_URL = "https://home.zenvemex.cn";
    public static final String AUTH_URL = "https://auth.zenvemex.cn";
    public static final String HOME_WEB_AUTHORITY = "homev2.zenvemex.cn";
    public static final String HOME_WEB = "https://homev2.zenvemex.cn";
    public static final String PUSH_WS_URL = "wss://api.zenvemex.cn/web/push";
    public static final String APPLICATION_ID = "com.iflytek.home.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.5.4";
}

package config;

import android.content.Context;

/**
 * The voice-training settings the host sets once (initialize): its context and the training
 * platform's app id and key.
 */
public final class AppConfig {

    private static Context context;
    private static String appId;
    private static String appKey;

    private AppConfig() {
    }

    public static void initialize(Context context, String appId, String appKey) {
        AppConfig.context = context.getApplicationContext();
        AppConfig.appId = appId;
        AppConfig.appKey = appKey;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }
}

/*
 * Stand-in for the keep-alive daemon library (com.shihoo.daemon): holds the foreground
 * notification's icon, title and text that the app sets in its :watch process.
 */
package com.shihoo.daemon;

public final class ForegroundNotificationUtils {

    private static int resId;
    private static String notifyTitle;
    private static String notifyContent;

    private ForegroundNotificationUtils() {
    }

    public static void setResId(int id) {
        resId = id;
    }

    public static void setNotifyTitle(String title) {
        notifyTitle = title;
    }

    public static void setNotifyContent(String content) {
        notifyContent = content;
    }

    public static int getResId() {
        return resId;
    }

    public static String getNotifyTitle() {
        return notifyTitle;
    }

    public static String getNotifyContent() {
        return notifyContent;
    }
}

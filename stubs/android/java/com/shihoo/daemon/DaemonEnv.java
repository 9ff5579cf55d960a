/*
 * Stand-in for the keep-alive daemon library (com.shihoo.daemon), which no Maven registry serves:
 * only the members the app calls. The library's :work/:watch processes aren't rebuilt; the stop
 * broadcast goes to the app's own package, where BackgroundWorkService stops on it.
 */
package com.shihoo.daemon;

import android.content.Context;
import android.content.Intent;

public final class DaemonEnv {

    public static final String ACTION_STOP_WORK = "com.shihoo.daemon.ACTION_STOP_WORK";

    private DaemonEnv() {
    }

    public static void sendStopWorkBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_STOP_WORK).setPackage(context.getPackageName()));
    }
}

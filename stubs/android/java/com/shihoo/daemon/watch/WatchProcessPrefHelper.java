/*
 * Stand-in for the keep-alive daemon library (com.shihoo.daemon): the work service class that
 * the :watch process keeps alive.
 */
package com.shihoo.daemon.watch;

public final class WatchProcessPrefHelper {

    public static Class<?> mWorkServiceClass;

    private WatchProcessPrefHelper() {
    }
}

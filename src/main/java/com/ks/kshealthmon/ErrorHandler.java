package com.ks.kshealthmon;

import android.util.Log;

/** The app's handler of errors reported through {@link ErrorHandlerRegistry}: logs them. */
public class ErrorHandler {
    private static final String TAG = "ErrorHandler";

    public void handle(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}

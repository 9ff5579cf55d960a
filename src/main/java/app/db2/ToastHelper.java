package app.db2;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for toasts shown from the main process. */
public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private Context context;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }
}

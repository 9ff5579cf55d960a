/*
 * Sets up per-process state when the Android application starts, choosing a branch by the current
 * process name. The main process installs MultiDex, stores the application context, and registers
 * the toast helper, error handlers and update actions. Unless either skip flag is set, it also
 * sends a stop-work broadcast to the daemon 1.5 seconds later. The ":work" process only logs, and
 * the ":watch" process sets the daemon's work-service class and its foreground notification icon,
 * title and content.
 */
package com.ks.kshealthmon;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import update.UpdateActions;

import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.other.BackgroundWorkService;
import com.shihoo.daemon.DaemonEnv;
import com.shihoo.daemon.ForegroundNotificationUtils;
import com.shihoo.daemon.watch.WatchProcessPrefHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import app.db2.ProcessUtils;
import app.db2.ToastHelper;

public class BaseApplication extends CommonApplication {

    /**
     * Set only in the main process, so getAppContext returns null in the ":work" and ":watch"
     * processes.
     */
    private static Context appContext;
    public static BaseApplication instance;
    public boolean loggingEnabled = false;
    public boolean crashReportingEnabled = false;
    private boolean initialized = false;


    public static Context getAppContext() {
        return BaseApplication.appContext;
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            synchronized (BaseApplication.class) {
                if (instance == null) {
                    instance = new BaseApplication();
                }
            }
        }
        return instance;
    }

    /**
     * 守护进程控制变量
     */
    public static boolean skipDaemonStop = false;
    /**
     * If either flag is true when onCreate runs, the delayed stop-work broadcast is not sent.
     */
    public static boolean skipDaemonStopAlt = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // onCreate runs once in each process of the app, so the process name decides which setup
        // that process gets.
        String processName = ProcessUtils.getProcessName(getApplicationContext());
        Log.d("wsh-daemon", "启动了工作进程: " + processName);
        if ("com.ks.kshealthmon".equals(processName)) {
            MultiDex.install(this);
            BaseApplication.appContext = getApplicationContext();
            initState();
            if (!(BaseApplication.skipDaemonStop || BaseApplication.skipDaemonStopAlt)) {
                // The broadcast runs on its own thread after a 1500 ms sleep so onCreate is not
                // blocked; an interrupt skips the broadcast and only prints the stack trace.
                new Thread(() -> {
                    try {
                        Thread.sleep(1500L);
                        DaemonEnv.sendStopWorkBroadcast(this);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            ToastHelper.getInstance().init(this);
            ErrorHandlerRegistry.register(new ErrorHandler());
            //防止提出异常，闪退
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Errors that reach RxJava's global handler are only printed, not rethrown.
                    printError(throwable);
                }

                private void printError(Throwable e) {
                    e.printStackTrace();
                }
            });
            UpdateActions.INSTANCE.init(this);
        } else if ("com.ks.kshealthmon:work".equals(processName)) {
            Log.d("wsh-daemon", "启动了工作进程");
        } else if ("com.ks.kshealthmon:watch".equals(processName)) {
            // The watch process needs the service class it keeps running, plus the resources for
            // its foreground notification.
            WatchProcessPrefHelper.mWorkServiceClass = BackgroundWorkService.class;
            ForegroundNotificationUtils.setResId(R.mipmap.ic_launcher);
            ForegroundNotificationUtils.setNotifyTitle(getString(com.iflytek.home.sdk.R.string.app_name));
            ForegroundNotificationUtils.setNotifyContent(getString(2131821589));
            Log.d("wsh-daemon", "启动了工作进程 watch");
        }
    }

    private void initState() {
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}

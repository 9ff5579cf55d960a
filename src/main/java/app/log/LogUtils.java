package app.log;

/** Name under which the login adapter reaches {@link AppLogger}. */
public final class LogUtils {
    public static final AppLogger INSTANCE = AppLogger.INSTANCE;

    private LogUtils() {
    }
}

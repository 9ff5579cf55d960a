package router;

/** Name under which the phone-binding page reaches {@link RouterHelper}. */
public final class ServiceManager {
    private ServiceManager() {
    }

    public static RouterHelper getInstance() {
        return RouterHelper.getInstance();
    }
}

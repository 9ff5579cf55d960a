/*
 * Holds one eagerly created instance, handed out as a ToastHelper through getInstance.
 */
package util;

public class SingletonHolder implements ToastHelper {

    private static final SingletonHolder instance = new SingletonHolder();

    private SingletonHolder() {
    }

    public static ToastHelper getInstance() {
        return instance;
    }

}

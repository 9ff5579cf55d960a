package util;

/** What SingletonHolder's one instance is handed out as; its callers call no members. */
public interface ToastHelper {
}

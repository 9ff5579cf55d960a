package com.ks.kshealthmon;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the error handlers the Application registers at start. */
public final class ErrorHandlerRegistry {
    private static final CopyOnWriteArrayList<ErrorHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private ErrorHandlerRegistry() {
    }

    public static void register(ErrorHandler handler) {
        if (handler != null) {
            HANDLERS.addIfAbsent(handler);
        }
    }
}

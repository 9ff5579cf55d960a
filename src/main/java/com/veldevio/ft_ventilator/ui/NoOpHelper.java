/*
 * Provides one static method whose body is empty, so calling it does nothing.
 */
package com.veldevio.ft_ventilator.ui;

public abstract class NoOpHelper {
    public static void noop() {
    }
}

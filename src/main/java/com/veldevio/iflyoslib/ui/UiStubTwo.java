/*
 * Declares no members; being abstract, it cannot be instantiated directly.
 */
package com.veldevio.iflyoslib.ui;

public abstract class UiStubTwo {
}

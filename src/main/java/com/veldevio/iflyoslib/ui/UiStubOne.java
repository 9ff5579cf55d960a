/*
 * Empty abstract class with no fields, constructors or methods of its own.
 */
package com.veldevio.iflyoslib.ui;

public abstract class UiStubOne {
}

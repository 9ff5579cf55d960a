/*
 * Abstract class with no members; subclasses inherit nothing from it beyond Object.
 */
package com.veldevio.iflyoslib.ui;

public abstract class UiStubThree {
}

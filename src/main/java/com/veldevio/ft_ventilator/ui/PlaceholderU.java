/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.veldevio.ft_ventilator.ui;

public abstract class PlaceholderU {
}

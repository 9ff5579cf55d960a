/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.ks.kshealthmon.ft_home.view;

/**
 * Abstract and empty, so it can only be subclassed, never created directly.
 */
public abstract class PlaceholderBaseK1 {}

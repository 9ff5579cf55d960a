package com.veldevio.ft_oxy6866.ui;

/**
 * Abstract and without members, so subclasses inherit no state or behaviour.
 */
public abstract class Oxy6866UiBase {
}

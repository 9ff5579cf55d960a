package com.veldevio.ft_oximeter.cmd.impl;

/**
 * Where the finger is on a fingertip oximeter: loose (finger out), probe off, or inserted.
 */
public enum MeasureStatus {
    LOOSE,
    PROBE_OFF,
    INSERTED
}

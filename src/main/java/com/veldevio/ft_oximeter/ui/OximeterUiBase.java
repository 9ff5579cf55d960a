package com.veldevio.ft_oximeter.ui;

/**
 * 血氧UI基类
 */
public abstract class OximeterUiBase {
}

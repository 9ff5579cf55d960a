package com.ks.lib_common;

public abstract class LayoutIds {
    public static final int LAYOUT_ID = 2130903055;
}

/*
 * Wraps the platform LocaleList constructor in a static call that takes a Locale array.
 */
package com.veldevio.ft_ventilator.ui;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListHelper {
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}

/*
 * Holds three named integer constants for resource lookups; being abstract, the class cannot
 * itself be instantiated.
 */
package com.veldevio.ft_oxy6888;

public abstract class WarningResIds {

    public static final int layoutWarningMock = 2131624152;

    public static final int colorWarningTitle = 2131624155;
    public static final int stringWarningTitle = 2131624156;
}

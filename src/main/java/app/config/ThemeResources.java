/*
 * Exposes one fixed integer resource id for dialog code to read.
 */
package app.config;

public abstract class ThemeResources {

  public static final int dialogThemeId = 2131099838;
}

/*
 * Declares an empty abstract class in the login UI package, with no members of its own.
 */
package com.veldevio.kshealth.loginlib.ui;

public abstract class LoginUiBase {
}

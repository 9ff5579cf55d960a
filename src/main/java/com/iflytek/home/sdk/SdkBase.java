/*
 * Empty abstract base type with no fields or methods; subclasses inherit nothing from it.
 */
package com.iflytek.home.sdk;

public abstract class SdkBase {
}

/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package com.ks.lib_common;

public abstract class BaseHelper {
}

/*
 * Empty abstract class with no members or behaviour of its own.
 */
package com.ks.kshealthmon.ft_home.view;

public abstract class AbstractMarkerTwo {

}

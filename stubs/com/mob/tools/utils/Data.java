/*
 * Stand-in for the Mob tools' Data class, which is not served. CacheImage only uses an
 * instance's toString as part of a file name, so it holds nothing.
 */
package com.mob.tools.utils;

public class Data {
}

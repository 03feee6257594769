/*
 * Holds one process-wide mutable String, which is null until some caller assigns it.
 */
package com.syderia.common.util;

public final class StringHolder {
    public static String value;
}

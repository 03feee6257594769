/*
 * Exposes an int constant of zero; loading the class also builds a year-to-millisecond
 * SimpleDateFormat in the Chinese locale.
 */
package com.syderia.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormatHolder {

    public static final int DEFAULT_VALUE = 0;

    static {
        new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    }
}

/*
 * Returns the first entry of the given LocaleList, its highest-priority locale.
 */
package com.baidu.location.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleCompat {
    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}

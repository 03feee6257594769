/*
 * Stops the system from enforcing a contrast backdrop behind the given window's status bar.
 */
package com.baidu.location.compat.device;

import android.view.Window;

public final class StatusBarCompat {
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}

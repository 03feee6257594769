/*
 * When a dialog is shown, reports a login_show event without properties to the tracker that Pay
 * supplies, and does nothing if no tracker is set.
 */
package app.pay;

import android.content.DialogInterface;

import com.tools.pay.Pay;

public final class LoginShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        EventTracker tracker = Pay.INSTANCE.getAnalytics();
        if (tracker != null) {
            tracker.track("login_show", null);
        }
    }
}

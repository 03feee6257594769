/*
 * Turns a text range into a link: tapping drops pending input on the widget and opens
 * urlPair.second through Pay.subscribeConfig, if present; drawn in color, never underlined.
 */
package app.pay

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.Pay
import kotlin.Pair

internal class UrlClickSpanOne(
    internal val urlPair: Pair<String, String>,
    val color: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.cancelPendingInputEvents()
        Pay.subscribeConfig?.openUrl(urlPair.second)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}

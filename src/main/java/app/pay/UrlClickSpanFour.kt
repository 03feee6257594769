/*
 * A tap cancels the widget's pending input events, then passes urlPair.second to openUrl on
 * Pay.subscribeConfig when that config exists; the text draws in color, without underline.
 */
package app.pay

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.Pay
import kotlin.Pair

internal class UrlClickSpanFour(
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

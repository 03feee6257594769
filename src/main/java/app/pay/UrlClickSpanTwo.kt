/*
 * Clickable link span: onClick cancels the widget's queued input, then asks Pay.subscribeConfig,
 * if not null, to open urlPair.second; updateDrawState applies color without underline.
 */
package app.pay

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.Pay
import kotlin.Pair

internal class UrlClickSpanTwo(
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

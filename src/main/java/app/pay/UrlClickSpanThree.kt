/*
 * On tap, pending input events on the widget are cancelled and urlPair.second goes to
 * Pay.subscribeConfig's openUrl, skipped when null; rendering uses color and removes underline.
 */
package app.pay

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.Pay
import kotlin.Pair

internal class UrlClickSpanThree(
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

/*
 * Builds a bottom-sheet confirmation dialog whose body text ends with two tappable link labels
 * joined by "和". The constructor inflates the layout, wires the close and confirm buttons, styles
 * the links, and attaches show and cancel listeners that call back into confirmAction and
 * cancelAction. Both callbacks start null, so nothing runs on show or cancel until they are
 * assigned. show and dismiss swallow any Throwable, and show returns without effect once the
 * activity is finishing or destroyed or the dialog is already showing.
 */
package app.pay

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xaydwl.timephoto.wmcam.R

internal class PayConfirmDialog(
    val activity: Activity,
    url1Pair: Pair<String, String>,
    url2Pair: Pair<String, String>,
    title: String,
    contentPrefix: String,
    confirmText: String,
    onConfirm: (() -> Unit)?
) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    /**
     * Read by DialogShowListener on every show and by DialogCancelListener on cancel.
     */
    internal var confirmAction: (() -> Unit)? = null
    internal var cancelAction: (() -> Unit)? = null

    init {
        val color = ContextCompat.getColor(activity, R.color.pay_color_positive)
        setContentView(R.layout.pay_confirm_dialog)
        findViewById<View>(R.id.close)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.ok)?.also {
            it.text = confirmText
            it.setOnClickListener(DialogClickListener(this, onConfirm))
        }
        findViewById<TextView>(R.id.title)?.also {
            it.text = title
        }
        findViewById<TextView>(R.id.content)?.also {
            it.movementMethod = LinkMovementMethod.getInstance()
        }?.also {
            // Example: prefix "Agree to ", labels "Terms" and "Privacy" give "Agree to
            // Terms和Privacy", so the first span covers 9 to 14.
            val content = contentPrefix + url1Pair.first + "和" + url2Pair.first
            val spannable = SpannableStringBuilder(content)

            spannable.setSpan(
                    UrlClickSpanOne(url1Pair, color),
                contentPrefix.length,
                contentPrefix.length + url1Pair.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The range comes from indexOf, so if the second label also occurs earlier in the
            // text, the span lands on that first match.
            spannable.setSpan(
                UrlClickSpanTwo(url2Pair, color),
                content.indexOf(url2Pair.first),
                content.indexOf(url2Pair.first) + url2Pair.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.text = spannable
        }
        setOnShowListener(DialogShowListener(this))
        setOnCancelListener(DialogCancelListener(this))
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ignore: Throwable) {
        }
    }

    override fun show() {

        try {
            // Skipping here keeps a window from being added for an activity that is going away.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (isShowing) {
                return
            }
            super.show()
        } catch (ignore: Throwable) {
        }
    }
}

/*
 * Handles a click by dismissing the sheet first, then running the optional action.
 */
package app.pay

import android.view.View

internal class DismissClickListener(
    val sheet: BaseBindingAdapter,
    val action: (() -> Unit)? = null

) :
    View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        action?.invoke()
    }

}

/*
 * Forwards any click to the back handling of the WebViewActivity it was built with.
 */
package app.pay

import android.view.View
import com.tools.pay.WebViewActivity

internal class WebBackPressClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

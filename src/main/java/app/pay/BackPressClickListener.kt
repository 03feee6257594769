/*
 * Forwards any click to the back handling of the SubInfoActivity it was built with.
 */
package app.pay

import android.view.View
import com.tools.pay.SubInfoActivity

internal class BackPressClickListener(private val activity: SubInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

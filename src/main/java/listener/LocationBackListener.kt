package listener

import android.app.Activity
import android.view.View

/** The title bar's back button: closes [activity]. */
class LocationBackListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

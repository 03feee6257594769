package callback

import android.app.Activity
import android.view.View

/** A title bar's back control: closes [activity]. */
class ActivityCallback(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

package listener

import android.app.Activity
import android.view.View

/** The page's back control: closes [activity]. */
class BackClickListener(private val view: View, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

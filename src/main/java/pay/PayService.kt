package pay

import android.app.Activity

/** The member page's contact entry (a DRouter service). */
interface PayService {
    fun openPayPage(activity: Activity)
}

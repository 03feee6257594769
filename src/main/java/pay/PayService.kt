package pay

import android.app.Activity

/** DRouter service behind the "contact" entries of the settings dialog and the member page. */
interface PayService {
    fun openPayPage(activity: Activity)
}

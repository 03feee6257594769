/*
 * On click, opens the address level route, passing the location held by the page's view model.
 */
package listener

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.router.Request
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.location.LocationActivity
import viewmodel.LocationViewModel

/** "Modify": opens the address level page with the device's address. */
class AddressLevelClickListener(private val view: View, private val activity: LocationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Activity-scoped, so it shares the page's view model; when there is no address yet, an
        // empty LocationModel is sent.
        val address = ViewModelProvider(activity)[LocationViewModel::class.java].locationAddress() ?: LocationModel()
        Request.build("/activity/address/level").putExtra("location_info", address).start(activity)
    }
}

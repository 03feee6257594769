package listener

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.syderia.location.ui.location.LocationActivity
import viewmodel.LocationViewModel

/** The title bar's right button: locates the device again. */
class LocationRefreshListener(private val activity: LocationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewModelProvider(activity)[LocationViewModel::class.java].loadData()
    }
}

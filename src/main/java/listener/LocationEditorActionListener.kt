package listener

import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syderia.location.ui.location.LocationActivity
import viewmodel.LocationViewModel

/** The keyboard's action on the search box searches for its text. */
class LocationEditorActionListener(private val activity: LocationActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        ViewModelProvider(activity)[LocationViewModel::class.java].search(v.text.toString())
        return true
    }
}

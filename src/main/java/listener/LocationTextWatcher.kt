/*
 * Reloads nearby places when the search box becomes empty; typing itself never starts a search.
 */
package listener

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.syderia.location.ui.location.LocationActivity
import viewmodel.LocationViewModel

/** Clearing the search box brings back the places nearby. */
class LocationTextWatcher(private val activity: LocationActivity) : TextWatcher {
    /**
     * Unused TextWatcher callback.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Null or empty text calls loadData on the activity-scoped view model.
        if (s.isNullOrEmpty()) ViewModelProvider(activity)[LocationViewModel::class.java].loadData()
    }
}

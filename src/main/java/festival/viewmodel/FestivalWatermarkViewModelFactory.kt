/*
 * Lets ViewModelProvider build a FestivalWatermarkViewModel that is handed the title given to this
 * factory.
 */
package festival.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syderia.widget.festival.viewmodel.FestivalWatermarkViewModel

/**
 * FestivalWatermarkViewModel 的 ViewModelFactory
 */
class FestivalWatermarkViewModelFactory(
    val title: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for FestivalWatermarkViewModel or any supertype of it, and those
        // requests get a FestivalWatermarkViewModel; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(FestivalWatermarkViewModel::class.java)) {
            return FestivalWatermarkViewModel(title) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

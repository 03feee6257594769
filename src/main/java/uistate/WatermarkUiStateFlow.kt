package uistate

import com.syderia.model.LogoInfo
import com.syderia.ui.logo.LogoStateHolder
import kotlinx.coroutines.flow.StateFlow

/** The logo settings as the template view follows them. */
object WatermarkUiStateFlow {
    val uiState: StateFlow<LogoInfo> get() = LogoStateHolder.logoInfoState
}

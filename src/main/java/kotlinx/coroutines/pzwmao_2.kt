package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The context the puzzle steps run in: the main thread, since the step that opens the preview
 * shows a dialog.
 */
object pzwmao_2 {
    @JvmField
    val pzwmb: CoroutineContext = Dispatchers.Main
}

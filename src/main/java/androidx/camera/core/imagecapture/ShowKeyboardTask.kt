package androidx.camera.core.imagecapture

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 按 type 分派执行的 Runnable。
 */
class ShowKeyboardTask(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    /**
     * Type 2 opens the keyboard for target, an EditText. Types 0 and 1 belonged to library classes
     * (TakePictureManager, SearchView) and are never made here.
     */
    override fun run() {
        val v = target as EditText
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, 0)
    }
}

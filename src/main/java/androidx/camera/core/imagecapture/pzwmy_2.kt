package androidx.camera.core.imagecapture

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.search.SearchView

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmy_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    /**
     * pzwmc picks the branch and pzwmd must have that branch's type, or the cast throws
     * ClassCastException.
     */
    override fun run() {
        when (pzwmc) {
            0 -> (pzwmd as TakePictureManager).issueNextRequest()
            1 -> SearchView.pzwmd(pzwmd as SearchView)
            else -> {
                // Every pzwmc other than 0 or 1 lands here.
                val v = pzwmd as EditText
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v, 0)
            }
        }
    }
}

package listener

import android.app.Activity
import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.xaydwl.timephoto.wmcam.R

/** The "search" word of the search tip: puts the cursor in the search box and opens the keyboard. */
class SearchLinkSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(search, InputMethodManager.SHOW_IMPLICIT)
    }
}

/*
 * Reports the trimmed length of an InputDialog's text to its onLengthChanged after each edit. The
 * other two TextWatcher hooks do nothing.
 */
package app.watermark.dialog

import android.text.Editable
import android.text.TextWatcher

class TrimmedLengthWatcher(private val dialog: InputDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // For example, "  ab " reports 2, and a null Editable reports nothing.
        s?.let { dialog.onLengthChanged(it.trim().length) }
    }
}

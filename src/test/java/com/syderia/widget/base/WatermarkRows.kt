package com.syderia.widget.base

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xaydwl.timephoto.wmcam.R
import org.robolectric.Shadows.shadowOf

/** Waits for a style view's rows: the list diff runs off the main thread, the layout follows it. */
fun awaitRows(view: BaseWatermarkView<*>, list: RecyclerView) {
    repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        // The rows of the newest state: an earlier list may still be laid out while its diff runs.
        val newest = view.getViewModel().uiState.value.dataList
        if (newest.isNotEmpty() && view.adapter.currentList == newest && list.childCount == newest.size) return
        Thread.sleep(25)
    }
}

/** Each shown row as its title followed by its text. */
fun rowTexts(view: BaseWatermarkView<*>, list: RecyclerView): List<String> {
    awaitRows(view, list)
    return (0 until list.childCount).map {
        val row = list.getChildAt(it)
        row.findViewById<TextView>(R.id.tv_title).text.toString() + row.findViewById<TextView>(R.id.tv_info).text
    }
}

/** The rows once they pass [settled]: a place pushed in before an edit may still be drawing. */
fun settledRowTexts(view: BaseWatermarkView<*>, list: RecyclerView, settled: (List<String>) -> Boolean): List<String> {
    var rows = rowTexts(view, list)
    repeat(40) {
        if (settled(rows)) return rows
        Thread.sleep(25)
        rows = rowTexts(view, list)
    }
    return rows
}

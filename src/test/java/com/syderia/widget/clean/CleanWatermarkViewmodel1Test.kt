/*
 * Runs CleanWatermarkViewmodel1 on its own, with no view. A place is pushed in, and the model's
 * editor items are changed by item type. The test then checks that both the row list and the
 * structured data follow those edits.
 */
package com.syderia.widget.clean

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.TimeInfoFormatter
import com.syderia.ui.edit.model.WatermarkTimeInfo
import com.syderia.widget.clean.viewmodel.CleanWatermarkViewmodel1
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanWatermarkViewmodel1Test {

    @Test
    fun editorRowsUpdateTheOverlayRows() {
        val viewModel = CleanWatermarkViewmodel1()
        viewModel.updateLocation(WatermarkLocationInfo(latitude = 31.23, longitude = 121.47, altitude = "12", address = "上海市黄浦区中山东一路"))
        // The local zone's calendar is used, so the formatter shows 12:05 whatever the zone is.
        // Only hour and minute reach the row.
        val noon = Calendar.getInstance().apply { set(2026, Calendar.MAY, 1, 12, 5, 0) }.timeInMillis

        val edited = viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                // The time row carries the picked time and the "HH:mm" layout.
                0 -> it.copy(extra = TimeInfoFormatter.format(WatermarkTimeInfo(5, noon, true)))
                // Type 2 is set to switchType 1 and type 4 to 0. The four rows expected below are
                // what these switches leave shown.
                2 -> it.copy(switchType = 1)
                4 -> it.copy(switchType = 0)
                1003 -> it.copy(content = "张三")
                else -> it
            }
        }
        viewModel.updateWatermarkItems(edited)

        assertEquals(
            listOf("时间" to "12:05", "地点" to "上海市黄浦区中山东一路", "海拔" to "12m", "检查人" to "张三"),
            viewModel.uiState.value.dataList.map { it.title to it.content },
        )
        // The checker's name must reach the structured data as well as the row list.
        assertEquals("张三", viewModel.uiState.value.data.inspector.content)
    }
}

/*
 * Walks the watermark picker dialog under Robolectric. A template view fills the activity, and the
 * test object listens on the default EventBus. It opens PhotoSourceDialog, turns to page 2 and
 * taps the second style. Then it checks that the template hosts the new style view, that
 * WatermarkSettings recorded the type, and which events went out. A second tap on the now picked
 * style must open its editor.
 */
package dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.watermark.settings.WatermarkSettings
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.event.DialogShowEvent
import com.syderia.event.SelectWatermarkEvent
import com.syderia.ui.edit.WatermarkEditDialog
import com.xaydwl.timephoto.wmcam.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.work.WorkWatermarkView2

@RunWith(RobolectricTestRunner::class)
class PhotoSourceDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onShown(event: DialogShowEvent) {
        events += event
    }

    @Subscribe
    fun onSelected(event: SelectWatermarkEvent) {
        events += event
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTemplatePickedInThePickerShowsOnTheTemplateViewAndIsRecorded() {
        val template = WatermarkTemplateView(activity)
        activity.setContentView(template, ViewGroup.LayoutParams(1080, 1920))
        // Registered only inside try, so finally always unregisters. Otherwise the process-wide
        // default bus would keep sending events to this test object.
        EventBus.getDefault().register(this)
        try {
            val dialog = PhotoSourceDialog()
            dialog.show(activity.supportFragmentManager, "picker")
            idle()
            val pager = dialog.requireView().findViewById<ViewPager2>(R.id.view_pager)
            // false skips the scroll animation, so one idle is enough for page 2 to be laid out.
            pager.setCurrentItem(2, false)
            idle()
            // ViewPager2's only child is its inner RecyclerView, whose item at position 2 is the
            // page. That page is itself a list of styles. The holder is null until the page is
            // laid out, hence the idle above.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView as RecyclerView
            page.getChildAt(1).findViewById<View>(R.id.iv_watermark).performClick()
            idle()

            // After the pick, the template's custom slot holds the view of style 2/1.
            assertTrue(template.getCustomWm().getChildAt(0) is WorkWatermarkView2)
            assertEquals(WatermarkTypeInfo(2, 1), WatermarkSettings.curWatermarkType)
            assertTrue(events.toString(), SelectWatermarkEvent(2, 1) in events)
            // No show callback was set, so the opening went out as an event.
            assertTrue(events.toString(), events.any { it is DialogShowEvent })

            // The style on screen now shows as picked; a tap on it opens its editor.
            assertTrue(page.getChildAt(1).findViewById<View>(R.id.watermark_wrapper).isSelected)
            // The same tap on a style already picked opens its editor instead of picking it again.
            page.getChildAt(1).findViewById<View>(R.id.iv_watermark).performClick()
            idle()
            assertTrue(activity.supportFragmentManager.findFragmentByTag("watermark_edit") is WatermarkEditDialog)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}

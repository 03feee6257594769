/*
 * Checks two "other" styles. DepartmentCompanyWatermarkView is built in an activity and edited
 * through OtherWatermarkViewModel1, then its department and company labels and its row list are
 * read once awaitRows reports the newest rows laid out. OtherWatermarkViewModel3 is driven without
 * a view, to show that an edited title survives updateWatermarkItems.
 */
package obderia

import android.os.Looper
import com.syderia.widget.base.awaitRows
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel1
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel3
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DepartmentCompanyWatermarkViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun editorRowsUpdateTheDepartmentCompanyOverlay() {
        val view = DepartmentCompanyWatermarkView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // The view's model is cast to the one class whose editor item types are used below.
        val viewModel = view.getViewModel() as OtherWatermarkViewModel1
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            when (it.itemType) {
                // Type 1021 is switched on with text, and the department label shows it.
                1021 -> it.copy(switchType = 0, content = "市场部")
                1023 -> it.copy(content = "A0017")
                else -> it
            }
        })
        val recycler = view.mBinding.recyclerView
        // Waits until the adapter holds the newest row list and the recycler shows that many
        // children.
        awaitRows(view, recycler)

        assertEquals("市场部", view.mBinding.tvDepartment.text.toString())
        assertEquals(View.VISIBLE, view.mBinding.tvDepartment.visibility)
        // The company is on but empty: its tip stands in.
        assertEquals(activity.getString(R.string.company_name_tips), view.mBinding.tvCompanyName.text.toString())
        val rows = (0 until recycler.childCount).map { i ->
            val row = recycler.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_title).text.toString() + row.findViewById<TextView>(R.id.tv_info).text
        }
        // Only membership is checked, so the worker number row may sit anywhere in the list.
        assertTrue(rows.toString(), activity.getString(R.string.worker_number) + "A0017" in rows)
    }

    @Test
    fun anEditedCourtTitleIsKeptWhenTheItemsAreSaved() {
        // No view is needed: the edit is checked on the model's state alone.
        val viewModel = OtherWatermarkViewModel3()
        viewModel.updateWatermarkItems(viewModel.buildWatermarkItems().map {
            if (it.itemType == 7) it.copy(content = "传票送达") else it
        })
        // The type 7 item's text must land in data.title, not only in the row list.
        assertEquals("传票送达", viewModel.uiState.value.data.title.content)
    }
}

/*
 * Robolectric tests that drive the shared dialog fragments through an activity's fragment manager
 * and the paused main looper. Each show or click is followed by looper.idle(), so the queued
 * fragment transaction or dismissal runs before the assertions. isAdded then tells whether the
 * dialog has gone.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.syderia.common.databinding.DialogTipBinding
import com.xaydwl.timephoto.wmcam.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * This is a getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun confirmDialogRunsTheCallbackOnlyOnConfirm() {
        // One counter spans both dialogs: it must stay 0 after cancel and reach exactly 1 after
        // confirm.
        var confirmed = 0
        val cancelled = ConfirmDialogFragment.newInstance("title", "text").apply { confirmCallback = { confirmed++ } }
        cancelled.show(activity.supportFragmentManager, "cancelled")
        looper.idle()
        assertEquals(activity.getString(R.string.cancel), cancelled.binding.tvLeft.text.toString())
        cancelled.binding.tvLeft.performClick()
        looper.idle()
        // Cancel both dismisses the dialog and skips the callback.
        assertFalse(cancelled.isAdded)
        assertEquals(0, confirmed)

        val accepted = ConfirmDialogFragment.newInstance("title", "text").apply { confirmCallback = { confirmed++ } }
        accepted.show(activity.supportFragmentManager, "accepted")
        looper.idle()
        accepted.binding.tvRight.performClick()
        looper.idle()
        assertFalse(accepted.isAdded)
        assertEquals(1, confirmed)
    }

    @Test
    fun loadingDialogShowsProgressAndDismissesItselfAfter30Seconds() {
        val loading = LoadingDialogFragment()
        loading.show(activity.supportFragmentManager, "loading")
        looper.idle()
        // updateProgress(42) must render as "42%" and make the progress text visible.
        loading.updateProgress(42)
        assertEquals("42%", loading.binding.tvProgress.text.toString())
        assertEquals(View.VISIBLE, loading.binding.tvProgress.visibility)

        // The main looper's clock is advanced by hand. At 29 s the dialog is still shown, and the
        // next second crosses the 30 s mark and dismisses it.
        looper.idleFor(Duration.ofSeconds(29))
        assertTrue(loading.isAdded)
        looper.idleFor(Duration.ofSeconds(1))
        assertFalse(loading.isAdded)
    }

    @Test
    fun tipDialogDismissesOnOkAndOnClose() {
        // The OK button and the close icon go through the same steps, each with a fresh dialog.
        for (button in listOf<(DialogTipBinding) -> View>({ it.tvConfirm }, { it.ivClose })) {
            val tip = TipDialogFragment().apply {
                arguments = bundleOf(TipDialogFragment.PARAM_TITLE to "tip", TipDialogFragment.PARAM_CONFIRM to "OK")
            }
            // The dialog is shown through showIn rather than show, with its title and confirm text
            // taken from the arguments bundle.
            tip.showIn(activity.supportFragmentManager)
            looper.idle()
            button(tip.binding).performClick()
            looper.idle()
            assertFalse(tip.isAdded)
        }
    }
}

/*
 * Drives the logo sheet from pick to placement under Robolectric. A template view is laid out in
 * the activity and told its window shows. The test opens LogoSheetDialog, answers the album intent
 * with a PNG it wrote, answers the crop activity with the path that activity was asked to write,
 * and taps the top-right position. It then checks the LogoInfo published through LogoStateHolder
 * and how the template constrains its logo container. The holder outlives each test, so reset()
 * sets it back after each one.
 */
package com.syderia.ui.logo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.common.ui.crop.ImageCropActivity
import com.syderia.model.LogoInfo
import com.syderia.model.LogoPosition
import com.xaydwl.timephoto.wmcam.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoSheetDialogTest {
    /**
     * setup() takes the activity through create, start and resume, so views and dialogs can be
     * attached to it at once.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun reset() {
        // LogoStateHolder keeps its value across tests in the same process; without this a later
        // test would start with this test's cropped logo.
        LogoStateHolder.mutableLogoInfo.value = LogoInfo()
    }

    @Test
    fun aLogoPickedAndCroppedIsPlacedAtTheTopRightOfTheWatermark() {
        val template = WatermarkTemplateView(activity)
        activity.setContentView(template, ViewGroup.LayoutParams(1080, 1920))
        // Robolectric tells no view that its window shows; the template view follows the logo
        // while its window does.
        activity.window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
        idle()
        val sheet = LogoSheetDialog()
        sheet.show(activity.supportFragmentManager, "logo")
        idle()

        val picked = File(activity.cacheDir, "album.png")
        // A 200 by 100 bitmap is what makes the expected whRatio 2f below (200 / 100).
        picked.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        sheet.requireView().findViewById<View>(R.id.tv_pick).performClick()
        // This pops the intent the sheet started for a result; receiveResult then sends the answer
        // back to the launcher that started it.
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.action)
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()

        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, crop.intent.component!!.className)
        // The crop intent names the file to write in "param_image_path". Echoing that path back
        // stands for a finished crop, so it is the path the logo must end up with.
        val cropped = crop.intent.getStringExtra("param_image_path")!!
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("param_image_path", cropped))
        idle()
        sheet.requireView().findViewById<View>(R.id.tv_top_right).performClick()
        idle()

        val logo = LogoStateHolder.logoInfoState.value
        // copy sets sizeRatio, alpha and showStroke to fixed values, so only show, logoUrl,
        // whRatio and position are compared.
        assertEquals(LogoInfo(show = true, logoUrl = cropped, whRatio = 2f, position = LogoPosition.TopRight),
            logo.copy(sizeRatio = 1f, alpha = 1f, showStroke = false))
        assertEquals(View.VISIBLE, template.mBinding.ivLogo.visibility)
        val params = template.mBinding.logoContainer.layoutParams as ConstraintLayout.LayoutParams
        // Top right means the container's end is pinned to the parent's end and its start is left
        // free.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.endToEnd)
        assertEquals(ConstraintLayout.LayoutParams.UNSET, params.startToStart)
    }
}

/*
 * Lets the user set the watermark logo. Picking a picture copies it into the cache and starts the
 * crop page; on an OK result, the cropped path goes to showLogo, which measures it and writes it
 * into LogoStateHolder.mutableLogoInfo. Each position button gets its own click listener, while
 * its selected mark is redrawn from LogoStateHolder.logoInfoState rather than from the tap. The
 * size button opens LogoSizeChangeDialog on the parent fragment manager.
 */
package com.syderia.ui.logo

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.router.Request
import com.didi.drouter.router.RouterCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syderia.model.LogoPosition
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import java.io.File

/**
 * The logo sheet: a picture from the album, cropped through "/activity/crop/image", becomes the
 * watermark's logo; the position buttons (top left, top right, centre) and the size dialog place
 * it. The state goes to LogoStateHolder, which the template view follows.
 */
class LogoSheetDialog : BottomSheetDialogFragment() {

    /**
     * Registered while the fragment is constructed, as the activity result API requires before the
     * fragment starts; a cancelled pick gives a null uri and nothing happens.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { crop(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_logo_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val close = view.findViewById<View>(R.id.iv_close)
        // Close and done get the same listener type, each given its own view and this sheet.
        close.setOnClickListener(BottomSheetCloseListener(close, this))
        val done = view.findViewById<View>(R.id.tv_done)
        done.setOnClickListener(BottomSheetCloseListener(done, this))
        val topLeft = view.findViewById<View>(R.id.tv_top_left)
        topLeft.setOnClickListener(TopLeftClickListener(topLeft))
        val topRight = view.findViewById<View>(R.id.tv_top_right)
        topRight.setOnClickListener(TopRightClickListener(topRight))
        val center = view.findViewById<View>(R.id.tv_center)
        center.setOnClickListener(CenterClickListener(center))
        view.findViewById<View>(R.id.tv_pick).setOnClickListener { pickImage.launch("image/*") }
        view.findViewById<View>(R.id.tv_size).setOnClickListener {
            LogoSizeChangeDialog().apply { arguments = bundleOf("height" to ViewGroup.LayoutParams.WRAP_CONTENT) }
                .show(parentFragmentManager, "logo_size")
        }
        // The marks follow the shared state, so exactly one is selected when the position is one
        // of the three; collection runs until the view is destroyed.
        LogoStateHolder.logoInfoState.onEach {
            topLeft.isSelected = it.position == LogoPosition.TopLeft
            topRight.isSelected = it.position == LogoPosition.TopRight
            center.isSelected = it.position == LogoPosition.Center
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Copies the picked picture to a file and opens it in the crop page. */
    private fun crop(uri: Uri) {
        val activity = activity ?: return
        // The millisecond timestamp in the name gives each pick its own file in the cache
        // directory.
        val file = File(activity.cacheDir, "logo_${System.currentTimeMillis()}.jpg")
        // A null stream ends here without starting the crop page; use closes both streams after
        // the copy.
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        Request.build("/activity/crop/image")
            .putExtra("param_image_path", file.path)
            .start(activity, CropCallback())
    }

    /**
     * A nested class that is not inner, so it holds no reference to the sheet; its result reaches
     * the shared state through the static showLogo.
     */
    private class CropCallback : RouterCallback.ActivityCallback() {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
            val path = data?.getStringExtra("param_image_path")
            // A cancelled crop or a missing path leaves the logo as it was.
            if (resultCode == Activity.RESULT_OK && path != null) showLogo(path)
        }
    }

    companion object {
        /** The cropped picture at [path] becomes the logo, at its own width-to-height ratio. */
        @JvmStatic
        fun showLogo(path: String) {
            // Only the bounds are decoded, not the pixels, so reading a large picture stays cheap.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            // For example, a 400×200 picture gives 2.0; a file that cannot be decoded has no
            // positive size, so the ratio falls back to 1.
            val ratio = if (bounds.outWidth > 0 && bounds.outHeight > 0) bounds.outWidth.toFloat() / bounds.outHeight else 1f
            // update copies the current state and changes only show, logoUrl and whRatio, so the
            // position and other fields stay.
            LogoStateHolder.mutableLogoInfo.update { it.copy(show = true, logoUrl = path, whRatio = ratio) }
        }
    }
}

/*
 * Hosts the image crop screen. It inflates the layout, exposes the crop image view, overlay view
 * and image size to helper classes, and wires the toolbar, the complete button and each
 * aspect-ratio button to a listener that receives the activity. Initialization from the
 * "param_image_path" extra is posted as a CropInitTask both on creation and when a new intent
 * arrives, so the same instance can reload a different image.
 */
package com.syderia.common.ui.crop

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.watermark.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.syderia.common.ext.applyStatusBar
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView
import databinding.ActivityImageCropBinding
import app.dialog.LoadingDialogFragment

@Router(path = "/activity/crop/image")
class ImageCropActivity : BaseActivity() {
    companion object {
        /**
         * Freestyle mode is disabled before the ratio is set, so the frame is no longer freely
         * resizable while the fixed ratio applies.
         */
        fun applyAspectRatio(activity: ImageCropActivity, ratio: Float) {
            activity.mOverlayView.setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_DISABLE)
            activity.mOverlayView.setTargetAspectRatio(ratio)
        }
    }

    fun applyAspectRatio(ratio: Float) = applyAspectRatio(this, ratio)

    val binding: ActivityImageCropBinding by lazy { ActivityImageCropBinding.inflate(layoutInflater) }
    /**
     * This is held as a Lazy object rather than a delegated property, so callers reach the dialog
     * through its value; the dialog is built at most once per activity.
     */
    val loadingFragment = lazy {
        LoadingDialogFragment().apply {
            arguments = bundleOf("param:loading_content" to null)
        }
    }


    /**
     * Both views are assigned in onCreate from the crop view binding and must not be read before
     * then.
     */
    lateinit var mCropImageView: CropImageView
    lateinit var mOverlayView: OverlayView
    /**
     * Pixel size of the loaded image; it stays zero until CropInitTask sets it.
     */
    var imageWidth = 0
    var imageHeight = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyStatusBar(
            lightStatusBar = true, dynamicStatusBarView = false
        )

        mCropImageView = binding.cropView.cropImageView
        mOverlayView = binding.cropView.overlayView
        binding.toolbar.backClickListener = View.OnClickListener { finish() }
        binding.tvComplete.let { it.setOnClickListener(CropSaveClickListener(it, this)) }
        intent?.getStringExtra("param_image_path")?.apply {
            // Posted rather than run inline because the task reads the crop view's laid-out
            // height.
            binding.root.post(CropInitTask(this@ImageCropActivity, this))
        }
        binding.bottomLayout.rbSquare.let { it.setOnClickListener(SquareRatioClickListener(it, this)) }
        binding.bottomLayout.rbInitial.let { it.setOnClickListener(OriginalRatioClickListener(it, this)) }
        binding.bottomLayout.rbUserPhone.let { it.setOnClickListener(ComputedRatioClickListener(it, this)) }
        binding.bottomLayout.rb3x4.let { it.setOnClickListener(Ratio3x4ClickListener(it, this)) }
        binding.bottomLayout.rb4x3.let { it.setOnClickListener(Ratio4x3ClickListener(it, this)) }
        binding.bottomLayout.rb16x9.let { it.setOnClickListener(Ratio16x9ClickListener(it, this)) }
        binding.bottomLayout.rb9x16.let { it.setOnClickListener(Ratio9x16ClickListener(it, this)) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("param_image_path")?.apply {
            binding.root.post(CropInitTask(this@ImageCropActivity, this))
        }
    }
}

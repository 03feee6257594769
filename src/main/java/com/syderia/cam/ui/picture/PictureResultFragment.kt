/*
 * Shows a captured picture, whose location arrives in the "picture_url" argument, under a
 * watermark template, and lets the user save or share the two combined. The picture's
 * width-to-height ratio decides how the image view is constrained and which tint the toolbar and
 * bottom buttons get. mSourceBitmap fills in asynchronously, and saving or sharing does nothing
 * until it is set. Both paths merge it with the template's bitmap in drawToBitmap. A finished save
 * sets exitConfirmed, so closing no longer asks for confirmation. Shared PNGs are written to the
 * temp directory, which is emptied in onDestroy.
 */
package com.syderia.cam.ui.picture

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.cam.utils.overlayOnBackground
import com.syderia.common.ext.bundleString
import com.syderia.common.ext.getTempDir
import com.syderia.common.ext.makeStatusBarTransparent
import com.syderia.common.ext.applyPressEffect
import com.syderia.common.ext.screenHeightPx
import com.syderia.common.ext.screenWidthPx
import com.syderia.member.BaseVipFragment
import com.xaydwl.timephoto.wmcam.R
import analytics.AnalyticsTracker
import appcontext.AppContextHolder
import databinding.FragmentPictureResultBinding
import app.dialog.ConfirmDialogFragment
import imageloader.loadUrl
import photo.util.PictureUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class PictureResultFragment : BaseVipFragment() {

    val pictureUrl by lazy { bundleString(arguments, "picture_url", "") }

    //处理水印的专门对象
    val watermarkDelegator by lazy {
        // Built on first access, which reads mBinding, so that access must come after
        // onCreateView. Here that is the posted applyWatermarkGroup call or a tap on the watermark
        // button.
        WatermarkDelegator(this@PictureResultFragment, mBinding.wmTemplate, mBinding.ivPicture)
    }

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentPictureResultBinding

    private val mRect = Rect()

    /**
     * Full-size decoded picture used as the base for save and share. It stays null until one of
     * the two loading paths in onViewCreated completes.
     */
    var mSourceBitmap: Bitmap? = null

    /**
     * Becomes true only after a save, so handleExit then finishes the activity without the confirm
     * dialog.
     */
    var exitConfirmed = false

    override fun onDismissed() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding =
            FragmentPictureResultBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            // Removes every file in the temp directory, including the PNGs written by shareImg.
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // deleted.
            getTempDir(it).listFiles()?.forEach { f -> f.delete() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeStatusBarTransparent(this)
        activity?.let {
            // When the size can be read up front, the layout is fixed before loading: 1080x1920
            // gives ratio 0.5625 straight away. Otherwise the size comes from the decoded bitmap
            // in the else branch.
            val size = PictureUtils.getPictureSize(it, pictureUrl)
            if (size.width > 0 && size.height > 0) {
                adjustLayoutForRatio(size)
                mBinding.ivPicture.loadUrl(pictureUrl) {
                    loadingResId = R.drawable.picture_placeholder
                }
                lifecycleScope.launch {
                    mSourceBitmap = withContext(Dispatchers.IO) {
                        // submit().get() blocks until Glide finishes decoding, which is why it
                        // runs on the IO dispatcher. The result lands in mSourceBitmap back on the
                        // main thread.
                        Glide.with(this@PictureResultFragment).asBitmap().load(pictureUrl).submit().get()
                    }
                }
            } else {
                // Fallback path: one decode supplies the displayed image, the layout size and the
                // source bitmap together.
                Glide.with(this).asBitmap().load(pictureUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            mSourceBitmap = resource
                            adjustLayoutForRatio(Size(resource.width, resource.height))
                            mBinding.ivPicture.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
            mBinding.wmTemplate.scaleEnabled = false
            // post queues the call on the main thread, so it runs after onViewCreated returns
            // rather than inside it.
            mBinding.wmTemplate.post {
                watermarkDelegator.applyWatermarkGroup()
            }
            mBinding.tvShare.applyPressEffect()
            mBinding.tvWatermark.applyPressEffect()
            mBinding.tvSave.applyPressEffect()
            mBinding.ivClose.applyPressEffect()
            mBinding.tvBack.applyPressEffect()
        }

        mBinding.ivClose.setOnClickListener {
            handleExit()
        }
        mBinding.tvBack.setOnClickListener {
            handleExit()
        }
        mBinding.tvWatermark.setOnClickListener {
            watermarkDelegator.showWatermarkDialog(childFragmentManager)
        }
        // Saving and sharing are for members (SaveClickListener, ShareClickListener).
        mBinding.tvSave.setOnClickListener(SaveClickListener(mBinding.tvSave, this))
        mBinding.tvShare.setOnClickListener(ShareClickListener(mBinding.tvShare, this))

        activity?.let {
            // Draws edge to edge and hides both status and navigation bars; a swipe only brings
            // them back transiently.
            WindowCompat.setDecorFitsSystemWindows(it.window, false)
            //隐藏全部系统bar
            WindowInsetsControllerCompat(
                it.window,
                mBinding.root
            ).apply {
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        AnalyticsTracker.trackEvent("result_show")
    }

    /** 根据图片比例调整布局 */
    fun adjustLayoutForRatio(size: Size) {
        // Guards the float division below against a zero height.
        if (size.width == 0 || size.height == 0) return
        val ratio = (size.width / size.height.toFloat())
        val pictureRatio =
            BigDecimal(ratio.toDouble()).setScale(3, RoundingMode.DOWN).toFloat()
        // The screen's own width over height, cut the same way: 1080x2400 gives 0.45.
        val screenRatio =
            BigDecimal((screenWidthPx() / screenHeightPx().toFloat()).toDouble())
                .setScale(3, RoundingMode.DOWN).toFloat()
        // Taller-than-screen pictures, for example 1080x2400 against a 0.45 screen, fill the
        // parent. Height 0 is match-constraint between parent top (0) and parent bottom, with -1
        // clearing the toolbar and bottom-bar links. The picture is center-cropped and tinted
        // white.
        if (pictureRatio <= screenRatio) {
            mBinding.ivPicture.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = 0
                topToTop = 0
                bottomToBottom = 0
                bottomToTop = -1
                topToBottom = -1
            }
            mBinding.ivPicture.scaleType = ImageView.ScaleType.CENTER_CROP
            setTintColor(Color.WHITE)
        } else if (pictureRatio <= 0.5625f) {//9:16 的比例
            mBinding.ivPicture.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = 0
                bottomToBottom = -1
            }
            mBinding.ivPicture.adjustViewBounds = true
            val sidePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
            ).toInt()
            val bottomPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
            ).toInt()
            mBinding.clBottom.setPadding(
                sidePadding,
                0,
                sidePadding,
                bottomPadding
            )
            setTintColor(ContextCompat.getColor(AppContextHolder.context, R.color.color_333333))
        } else if (pictureRatio <= 0.75f) {//3:4的比例
            mBinding.ivPicture.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = -1
                bottomToBottom = -1
                topToBottom = mBinding.toolbar.id
                bottomToTop = mBinding.clBottom.id
            }
            setTintColor(ContextCompat.getColor(AppContextHolder.context, R.color.color_333333))
        }
        // The template is re-laid out after the image view's constraints change, so it follows the
        // picture's new bounds.
        mBinding.wmTemplate.post {
            mBinding.wmTemplate.requestLayout()
        }
    }

    /**
     * Applies one color to the close icon and to the text and compound drawables of back,
     * watermark and share. The save button is left as it is.
     */
    fun setTintColor(@ColorInt color: Int) {
        mBinding.ivClose.imageTintList = ColorStateList.valueOf(color)
        mBinding.tvBack.setTextColor(color)
        mBinding.tvWatermark.setTextColor(color)
        mBinding.tvShare.setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(mBinding.tvBack, ColorStateList.valueOf(color))
        TextViewCompat.setCompoundDrawableTintList(mBinding.tvWatermark, ColorStateList.valueOf(color))
        TextViewCompat.setCompoundDrawableTintList(mBinding.tvShare, ColorStateList.valueOf(color))
    }

    /**
     * Runs the action only on a true result: code 10000 saves and 10001 shares, and any other code
     * is ignored.
     */
    override fun onActionResult(requestCode: Int, result: Boolean) {
        if (result) {
            when (requestCode) {
                10000 -> {
                    savePictureToSystemAlbum()
                }

                10001 -> {
                    shareImg()
                }
            }
        }
    }

    fun savePictureToSystemAlbum() {
        // Until the picture has loaded (or when it failed to) there is nothing to draw: a tap here
        // or on share does nothing.
        if (mSourceBitmap == null) return
        // drawToBitmap runs on the main thread because it reads the template view. Only the
        // MediaStore insert moves to IO, with the current time in milliseconds as the title and no
        // description.
        lifecycleScope.launch {
            val bitmap = drawToBitmap()
            val resolver = requireContext().contentResolver
            withContext(Dispatchers.IO) {
                MediaStore.Images.Media.insertImage(
                    resolver,
                    bitmap,
                    System.currentTimeMillis().toString(),
                    null
                )
            }
            // Set once insertImage has returned, so the next close skips the confirm dialog.
            exitConfirmed = true
        }
    }

    fun shareImg() {
        if (mSourceBitmap == null) return
        lifecycleScope.launch {
            val bitmap = drawToBitmap()
            // The millisecond timestamp keeps file names apart between shares; onDestroy deletes
            // these files.
            val file = File(getTempDir(requireActivity()), "${System.currentTimeMillis()}.png")
            withContext(Dispatchers.IO) {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val context = requireContext()
            // The authority must match a FileProvider declared for this package, and the file must
            // lie in one of its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(intent, null))
        }
    }

    fun handleExit() {
        if (!exitConfirmed) {
            val confirmToExitContent = getString(R.string.confirm_to_exit_content)
            val confirmToExitTitle = getString(R.string.confirm_to_exit_title)
            val dialog = ConfirmDialogFragment.newInstance(
                confirmToExitTitle,
                confirmToExitContent
            )
            // Confirming finishes the host activity through the dialog's own reference to it, then
            // closes the dialog.
            dialog.confirmCallback = {
                dialog.activity?.finish()
                dialog.dismiss()
            }
            // A fresh timestamp tag is used on each show, so repeated taps do not share a tag.
            dialog.show(
                childFragmentManager,
                System.currentTimeMillis().toString()
            )
        } else {
            activity?.finish()
        }
    }

    suspend fun drawToBitmap(): Bitmap {
        // Captured at the time of the call, so it reflects the watermark as currently edited.
        val watermarkBitmap = mBinding.wmTemplate.getWatermarkBitmap()
        // The !! throws when no picture has loaded, which is why both callers return early while
        // mSourceBitmap is null. A copy is made rather than using mSourceBitmap itself, and the
        // watermark is overlaid on that copy.
        return Bitmap.createBitmap(mSourceBitmap!!).overlayOnBackground(
            watermarkBitmap
        )
    }

}

/*
 * Bottom control bar of the camera screen. Init inflates the layout into this view, binds it and
 * passes five entries to setupClickThrottle. After that, callers attach listeners, apply a theme
 * and switch entries on or off. Each setOn*Click wraps the caller's listener in the matching
 * Throttled*Click, which lets a click through only if it comes more than 300 ms after the last
 * accepted one. The shared visibleRect is refilled on every read of position.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.LayoutCameraBottomViewBinding
import com.syderia.common.ext.setupClickThrottle
import com.xaydwl.timephoto.wmcam.R
import appcontext.AppContextHolder
import app.camera.widget.BottomViewRunnable

/** 相机底部控制按钮管理  */
class CameraBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Scratch rect that every read of position overwrites; because it is public, anything written
     * to it from outside is lost on the next read.
     */
    val visibleRect = Rect()

    /**
     * 获取当前View位置
     */
    val position: Rect
        get() {
            val rootView = binding.root
            // Fills visibleRect with only the visible part of the root, in window coordinates, so
            // a clipped bar gives a smaller rect than its laid-out size.
            rootView.getGlobalVisibleRect(visibleRect)
            // Returns a copy, so a rect a caller already holds does not change on a later read.
            return Rect().apply { set(visibleRect) }
        }



    val binding: LayoutCameraBottomViewBinding
    init{
        // Adds the layout's views as children of this bar, which is why bind is given this.
        inflate(context, R.layout.layout_camera_bottom_view, this)
        binding=LayoutCameraBottomViewBinding.bind(this)

        // Must run after binding is assigned, because initBehavior reads its views.
        initBehavior()
    }

    private fun initBehavior() {
        // The save entry llSave is not passed here; it is wired only through setOnSaveClick.
        setupClickThrottle(binding.llAlbum)
        setupClickThrottle(binding.llWatermark)
        setupClickThrottle(binding.ivCamera)
        setupClickThrottle(binding.llLenFacing)
        setupClickThrottle(binding.llChangeAddress)
    }

    /**应用主题*/
    fun applyTheme(isWhite: Boolean) {
        // True selects the white drawables and text selector, false the plain ones. The shutter
        // only gets a new background; its image is set by setCameraResId, and tvTrialTip is left
        // unchanged.
        if (isWhite) {
            binding.ivCamera.setBackgroundResource(R.drawable.bg_main_camera_white)
            binding.ivAlbum.setImageResource(R.drawable.selector_main_album_white)
            binding.ivWatermark.setImageResource(R.drawable.selector_main_watermark_white)
            binding.ivLenFacing.setImageResource(R.drawable.selector_main_len_facing_white)
            binding.ivChangeAddress.setImageResource(R.drawable.selector_main_custom_address_white)
            binding.ivSave.setImageResource(R.drawable.selector_main_save_white)
            binding.tvAlbum.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color_white))
            binding.tvWatermark.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color_white))
            binding.tvLenFacing.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color_white))
            binding.tvChangeAddress.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color_white))
            binding.tvSave.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color_white))
        } else {
            binding.ivCamera.setBackgroundResource(R.drawable.bg_main_camera)
            binding.ivAlbum.setImageResource(R.drawable.selector_main_album)
            binding.ivWatermark.setImageResource(R.drawable.selector_main_watermark)
            binding.ivLenFacing.setImageResource(R.drawable.selector_main_len_facing)
            binding.ivChangeAddress.setImageResource(R.drawable.selector_main_custom_address)
            binding.ivSave.setImageResource(R.drawable.selector_main_save)
            binding.tvAlbum.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color))
            binding.tvWatermark.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color))
            binding.tvLenFacing.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color))
            binding.tvChangeAddress.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color))
            binding.tvSave.setTextColor(ContextCompat.getColorStateList(AppContextHolder.appContext, R.color.selector_main_text_color))
        }

    }



    fun setCameraResId(resId: Int) {
        binding.ivCamera.setImageResource(resId)
    }



    fun setTrialTipVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tip takes no space in the layout.
        binding.tvTrialTip.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 相册点击事件
     */
    fun setOnAlbumClick(listener: OnClickListener) {
        // Each call replaces the previous listener. The wrapper passes llAlbum itself to listener,
        // not the view that Android reports.
        binding.llAlbum.setOnClickListener(ThrottledAlbumClick(listener,binding.llAlbum))
    }

    /**
     * 水印点击事件
     */
    fun setOnWatermarkClick(listener: OnClickListener) {
        binding.llWatermark.setOnClickListener(ThrottledWatermarkClick(listener,binding.llWatermark))
    }

    /**
     * 拍照点击
     */
    fun setOnCameraClick(listener: OnClickListener) {
        binding.ivCamera.setOnClickListener(ThrottledCameraClick(listener,binding.ivCamera))
    }

    /**
     * 镜头切换
     */
    fun setOnLenFacingClick(listener: OnClickListener) {
        binding.llLenFacing.setOnClickListener(ThrottledLenFacingClick(listener,binding.llLenFacing))
    }

    /**
     * 自定义地址
     */

    fun setOnAddressClick(listener: OnClickListener) {
        binding.llChangeAddress.setOnClickListener(ThrottledAddressClick(listener,binding.llChangeAddress))
    }

    /**保存点击事件*/
    fun setOnSaveClick(listener: OnClickListener) {
        binding.llSave.setOnClickListener(ThrottledSaveClick(listener,binding.llSave))
    }

    /** Themes the bar for the ratio mode once laid out, then hands its top to [block]. */
    fun selectMode(mode: Int, block: (Int) -> Unit) = binding.root.post(BottomViewRunnable(this, mode, block))

    // While recording the video tab turns off everything but the record button.
    fun setSwitchLensEnabled(enabled: Boolean) {
        // While disabled, llLenFacing gets no clicks, so its throttled listener is never reached.
        binding.llLenFacing.isEnabled = enabled
    }

    /**
     * Alias that acts on the same lens-facing entry.
     */
    fun setSwitchCameraEnabled(enabled: Boolean) = setSwitchLensEnabled(enabled)

    fun setMenuEnabled(enabled: Boolean) {
        binding.llWatermark.isEnabled = enabled
        binding.llChangeAddress.isEnabled = enabled
    }

    fun setAlbumEnabled(enabled: Boolean) {
        binding.llAlbum.isEnabled = enabled
    }

    fun setShutterEnabled(enabled: Boolean) {
        // Acts on the save entry llSave; the enabled state of ivCamera is not changed here.
        binding.llSave.isEnabled = enabled
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}

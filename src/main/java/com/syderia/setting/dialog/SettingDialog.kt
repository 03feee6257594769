/*
 * Builds the settings dialog, shown either as an expanded bottom sheet or as a full-height panel
 * sliding in from the start edge. The style argument is read once and decides three things: the
 * window style in onCreate, the dialog class in onCreateDialog and the window layout in onStart.
 * onViewCreated wires each settings row to its own click listener. On devices where
 * BlackAreaChecker.isRestrictedVendor() is true, it also collects Pay.payState to keep the user
 * header and the member banners current. Otherwise it hides the banner and the log-off row.
 */
package com.syderia.setting.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tools.pay.Pay
import com.syderia.common.ext.applyTextStyle
import com.syderia.common.ext.bundleParam
import com.syderia.common.ext.gone
import com.syderia.common.ext.visible
import com.syderia.setting.databinding.DialogSettingBinding
import com.xaydwl.timephoto.wmcam.R
import app.pay.BlackAreaChecker
import app.watermark.ui.BaseBindingDialog
import image.loader.ImageLoaders
import image.loader.ImageOptions
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import di.InstanceCreator
import legal.LegalInfo

class SettingDialog : BaseBindingDialog<DialogSettingBinding>() {

    /**
     * The value comes from the dialog arguments and defaults to STYLE_MODE_DRAWER. Because it is
     * lazy, the first read in onCreate fixes it for onCreateDialog and onStart.
     */
    val styleMode by lazy { bundleParam(STYLE_MODE_DRAWER, SETTING_STYLE_KEY, arguments) }
    val puzzleMode = lazy { arguments?.getBoolean(KEY_IS_PUZZLE_MODE, false) ?: false }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, so it must stay in
        // onCreate rather than onStart.
        if (styleMode == STYLE_MODE_FULLSCREEN) {
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (styleMode == STYLE_MODE_DRAWER) {
            // If no context is attached, this falls back to the plain dialog, so a drawer request
            // is not guaranteed to produce a BottomSheetDialog.
            context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme) }
                ?: super.onCreateDialog(savedInstanceState)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        // Full-screen mode shows the dialog as a drawer sliding in from the start edge
        if (styleMode == STYLE_MODE_FULLSCREEN) {
            (dialog?.setCanceledOnTouchOutside(true))
            // Without a window there is nothing to lay out, so the rest of the full-screen setup
            // is skipped.
            var window = dialog?.window ?: return
            window.statusBarColor = Color.WHITE
            // A content-wide, full-height window pinned to Gravity.START is what makes the dialog
            // read as a side drawer.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.START)
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(R.style.SlideLeftInLeftOut)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            // Opening expanded and skipping the collapsed state means a drag dismisses the sheet
            // straight away instead of stopping halfway.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        binding.tvOpenVip.applyTextStyle()
        binding.apply {
            // 关闭
            ivClose.setOnClickListener(DismissClickListener(ivClose, this@SettingDialog))
            // 关于我们
            itemAboutUs.setOnClickListener(AboutUsClickListener(itemAboutUs, this@SettingDialog))
            // 注销
            itemLogoff.setOnClickListener(LogoffClickListener(itemLogoff, this@SettingDialog))
            // 问题反馈
            itemUserFeedback.setOnClickListener(
                FeedbackClickListener(itemUserFeedback, this@SettingDialog),
            )
            // 服务协议
            itemContractService.setOnClickListener(
                PayClickListener(itemContractService, this@SettingDialog),
            )
            itemSetting.setOnClickListener(
                CameraSettingClickListener(
                    itemSetting, this@SettingDialog,
                ),
            )

            // The open-VIP text and the non-member banner share the same member click behaviour.
            val payClickList = listOf(tvOpenVip, flBannerNoVip)
            for (payClick in payClickList) {
                payClick.setOnClickListener(MemberClickListener(payClick, this@SettingDialog))
            }
            // Only this branch shows the banner and observes the user state; the other branch
            // hides the banner and the log-off row.
            if (BlackAreaChecker.isRestrictedVendor()) {
                flBanner.visible()
                // The collection is tied to the fragment lifecycle, so it ends when the dialog is
                // destroyed.
                lifecycleScope.launch {
                    // Refresh the user header and the member banners whenever the user state changes
                    Pay.payState.collect {
                        // A null state or an empty name both fall back to the default user name
                        // string.
                        name.text = it?.name.orEmpty().ifEmpty { getString(R.string.user_name_default) }
                        // The model is either the avatar string or the app icon resource id, so
                        // the loader receives one of two types.
                        val avaModel = it?.avatar.orEmpty().ifEmpty { R.mipmap.app_icon }
                        ImageLoaders.loader.load(
                            avatar,
                            avaModel,
                            ImageOptions.Builder().build(),
                        )
                        // A new LegalInfo is created on every emission. Its isLoginRequired result
                        // chooses between the member layout (VIP banner and badge, clickable
                        // header) and the non-member layout.
                        val legal: LegalInfo = InstanceCreator(LegalInfo::class.java).create()
                        if (legal.isLoginRequired()) {
                            flBannerNoVip.gone()
                            flBannerVip.visible()
                            vipBadge.visible()
                            val settingClickList = listOf(avatar, name)
                            for (settingClick in settingClickList) {
                                settingClick.setOnClickListener(
                                    SettingDialogClickListener(0, this@SettingDialog),
                                )
                            }
                            space.gone()
                        } else {
                            flBannerNoVip.visible()
                            flBannerVip.gone()
                            vipBadge.gone()
                            space.visible()
                        }
                    }
                }
            } else {
                flBanner.gone()
                itemLogoff.gone()
            }
        }

    }

    companion object {
        const val SETTING_STYLE_KEY = "param:setting_style"
        /**
         * Style values stored under SETTING_STYLE_KEY: 0 means bottom-sheet drawer, 1 means
         * full-height side panel.
         */
        const val STYLE_MODE_DRAWER = 0
        const val STYLE_MODE_FULLSCREEN = 1
        const val KEY_IS_PUZZLE_MODE = "param:is_puzzle_mode"

    }

    /**
     * Hands the base class the generated inflate function, which it uses to create the view
     * binding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogSettingBinding =
        DialogSettingBinding::inflate
}

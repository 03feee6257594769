/*
 * Shows a bottom-sheet dialog where the user scales the logo with a seek bar and closes it with an
 * icon. A private inflater object builds LogoSizeChangeBinding from dialog_logo_size_change and
 * throws if any of five required children is missing. onViewCreated wires the close icon to
 * DialogCloseClickListener and the seek bar to LogoSizeSeekBarListener, which writes sizeRatio
 * into LogoStateHolder. While the dialog is started, it also collects
 * LogoStateHolder.logoInfoState and moves the bar to the current ratio, so stored state and bar
 * stay in step. The root view's height is forced to the "height" argument.
 */
package com.syderia.ui.logo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.watermark.ui.BaseBindingDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syderia.common.ext.getIntArg
import com.xaydwl.timephoto.wmcam.R
import com.syderia.ui.logo.LogoSizeChangeBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.syderia.ui.logo.LogoStateHolder

class LogoSizeChangeDialog : BaseBindingDialog<LogoSizeChangeBinding>() {
    /**
     * Read through getIntArg from the "height" argument on its first use, which is in
     * onViewCreated, then kept for the fragment's lifetime.
     */
    private val height: Int by lazy { getIntArg(0, "height", arguments) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context attached, falls back to the base dialog. Otherwise it builds a
        // BottomSheetDialog using the keyboard bottom-sheet theme.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        return BottomSheetDialog(context, R.style.KeyboardBottomSheetDialogTheme)

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener(
            DialogCloseClickListener(binding.ivClose, this)
        )

        binding.seekbar.setOnSeekBarChangeListener(LogoSizeSeekBarListener())

        // Collection runs only while the lifecycle is at least STARTED. distinctUntilChanged skips
        // updates that change other logo fields but not the size, so unrelated changes never reset
        // the bar.
        LogoStateHolder.logoInfoState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.sizeRatio }
            .distinctUntilChanged()
            .onEach {
                // This is the inverse of the listener's mapping, with toInt truncating. For
                // example, ratio 0.5 gives 0 and ratio 2.0 gives 100.
                val progress = ((it - 0.5f) / 1.5f * 100).toInt()
                // So the listener is taken off meanwhile: showing the ratio must not write a
                // truncated one back (ratio 1.0 would become 0.995 each time the dialog opens).
                binding.seekbar.setOnSeekBarChangeListener(null)
                binding.seekbar.progress = progress
                // A fresh listener is attached once the progress is set, so later user drags write
                // to the state again.
                binding.seekbar.setOnSeekBarChangeListener(LogoSizeSeekBarListener())
            }
            .launchIn(lifecycleScope)

        // 将根布局高度设为参数 height 的值
        val layoutParams = (binding.clRoot.layoutParams as ViewGroup.LayoutParams).apply {
            // The qualified name refers to the fragment's lazy height property. Inside apply, the
            // bare name would mean the LayoutParams field.
            height = this@LogoSizeChangeDialog.height
        }
        // Assigning the params back makes the view pick up the new height.
        binding.clRoot.layoutParams = layoutParams
    }

    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> LogoSizeChangeBinding {
        // Hands the base class the private inflater object below, which it calls to create the
        // binding.
        return LogoSizeBindingInflater
    }

    private object LogoSizeBindingInflater : (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> LogoSizeChangeBinding {
        override fun invoke(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            attachToParent: Boolean,
        ): LogoSizeChangeBinding {
            // Inflation never attaches directly, and the root is added by hand only when
            // attachToParent is true. In that case viewGroup must be non-null, or !! throws.
            val root = layoutInflater.inflate(
                R.layout.dialog_logo_size_change,
                viewGroup,
                false
            )
            if (attachToParent) {
                viewGroup!!.addView(root)
            }

            // The layout root must be a ConstraintLayout, or this cast throws.
            val views = root as ConstraintLayout

            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_close)
            val seekbar = ViewBindings.findChildViewById<AppCompatSeekBar>(root, R.id.seekbar)
            val tvLeft = ViewBindings.findChildViewById<TextView>(root, R.id.tv_left)
            val tvRight = ViewBindings.findChildViewById<TextView>(root, R.id.tv_right)
            val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_title)

            // All five children are required. The binding keeps only the root (passed twice),
            // ivClose and seekbar.
            if (
                ivClose != null && seekbar != null &&
                tvLeft != null && tvRight != null && tvTitle != null
            ) {
                return LogoSizeChangeBinding(views, views, ivClose, seekbar)
            }
            // 报告第一个缺失的视图
            val missingId = when {
                ivClose == null -> R.id.iv_close
                seekbar == null -> R.id.seekbar
                tvLeft == null -> R.id.tv_left
                tvRight == null -> R.id.tv_right
                else -> R.id.tv_title
            }
            // getResourceName gives the package:type/entry form, so the message names the exact
            // missing id.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}

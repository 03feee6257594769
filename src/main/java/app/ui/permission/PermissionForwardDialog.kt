/*
 * A full-screen, transparent dialog that shows a title and a description and hands its cancel and
 * confirm buttons to callers to wire up. The texts come in through the secondary constructor and
 * are applied in onViewCreated, after onCreateView has inflated the binding.
 */
package app.ui.permission

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.databinding.DialogPermissionForwardToSettingBinding
import dialog.BaseDialogFragment
import com.syderia.common.ext.setStatusBarStyle
import com.syderia.common.widget.radiusview.RadiusTextView

/**
 * The framework recreates fragments through the no-arg constructor, which leaves title and content
 * empty.
 */
@TargetApi(Build.VERSION_CODES.R)
class PermissionForwardDialog() : BaseDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; both button getters need it to be set.
     */
    private var binding: DialogPermissionForwardToSettingBinding? = null

    private var title: String = ""
    private var content: String = ""
    private var permissions: List<String> = emptyList()

    constructor(title: String, content: String, permissions: List<String>) : this() {
        this.title = title
        this.content = content
        this.permissions = permissions
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // 使 Dialog 背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 使 Dialog 本身也透明
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // 全屏且不变暗
        dialog?.window?.apply {
            // Zero dim and match-parent width and height make the window cover the screen without
            // darkening what lies behind it.
            val params = attributes
            params.dimAmount = 0f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
        // 取消 Dialog 原生边距
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DialogPermissionForwardToSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置状态栏亮色模式
        setStatusBarStyle(true)

        binding!!.tvTip.text = title
        binding!!.tvDesc.text = content
    }

    fun getCancelButton(): RadiusTextView {
        return binding!!.tvCancel
    }

    fun getConfirmButton(): TextView {
        return binding!!.tvConfirm
    }

}

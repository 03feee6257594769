// Stand-in for XPopup's AttachPopupView (XPopup is not served): a subclass's layout shown over its
// activity's window, just below the view it is attached to; a tap beside it closes it.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.xaydwl.timephoto.wmcam.R

open class AttachPopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    /** The box the layout of [getImplLayoutId] goes in. */
    var attachPopupContainer: ViewGroup = FrameLayout(context).apply { id = R.id.attachPopupContainer; isClickable = true }

    /** Horizontal and vertical offsets from the attached view. */
    var defaultOffsetX = 0
    var defaultOffsetY = 0

    /** Where the box was last put, from the window's left and top. */
    var containerX = 0f
    var containerY = 0f

    /** The widest the box may be, and the gap kept below the attached view. */
    var maxWidth = 0
    var anchorGap = 0

    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    private var anchor: View? = null
    private var contentMade = false

    init {
        addView(attachPopupContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { dismiss() }
        registry.currentState = Lifecycle.State.CREATED
    }

    /** The layout shown in the box. */
    open fun getImplLayoutId(): Int = 0

    /** Called once, when the layout has been put in the box. */
    open fun onCreate() {}

    fun atView(view: View) = apply { anchor = view }

    fun show() = apply {
        if (parent != null) return@apply
        if (!contentMade) {
            contentMade = true
            LayoutInflater.from(context).inflate(getImplLayoutId(), attachPopupContainer, true)
            onCreate()
        }
        val spot = IntArray(2)
        anchor?.getLocationInWindow(spot)
        containerX = (spot[0] + defaultOffsetX).toFloat()
        containerY = (spot[1] + (anchor?.height ?: 0) + defaultOffsetY + anchorGap).toFloat()
        attachPopupContainer.translationX = containerX
        attachPopupContainer.translationY = containerY
        if (maxWidth > 0) attachPopupContainer.layoutParams.width = maxWidth - spot[0] - defaultOffsetX
        var host = context
        while (host !is Activity) host = (host as ContextWrapper).baseContext
        (host.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        registry.currentState = Lifecycle.State.RESUMED
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        registry.currentState = Lifecycle.State.CREATED
    }
}

/*
 * Hosts the feedback form. onCreate sets the content and fills the tips text with the contact
 * email from LegalInfo. It then focuses the feedback field, shows the keyboard and attaches
 * FeedbackSubmitListener to the submit view.
 */
package com.syderia.setting.ui.feedback

import android.os.Bundle
import com.didi.drouter.annotation.Router
import com.syderia.common.ext.setStatusBar
import com.syderia.common.ext.showSoftKeyboard
import com.xaydwl.timephoto.wmcam.R
import app.watermark.ui.BaseActivity
import creator.InstanceCreator
import legal.LegalInfo
import databinding.UserFeedbackBinding

@Router(path = "/activity/user/feedback")
class UserFeedbackActivity : BaseActivity() {
    /**
     * Public so that FeedbackSubmitListener can read both input fields.
     */
    val binding by lazy { UserFeedbackBinding.inflate(layoutInflater) }
    /**
     * Last text accepted by FeedbackSubmitListener; it is held only in this instance, so a new
     * activity starts again from empty.
     */
    var lastFeedbackText: String = ""

    companion object {
        private const val UNUSED_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBar(this, true, true)

        binding.tvFeedbackTips.text =
            getString(R.string.user_feedback_tips, InstanceCreator(LegalInfo::class.java).create().getContactEmail())

        binding.etFeedbackContent.requestFocus()
        binding.etFeedbackContent.showSoftKeyboard()
        val tvSubmit = binding.tvSubmit
        tvSubmit.setOnClickListener(FeedbackSubmitListener(tvSubmit, this))
    }
}

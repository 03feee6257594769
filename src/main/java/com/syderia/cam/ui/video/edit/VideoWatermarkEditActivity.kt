/*
 * Hosts the video watermark edit fragment and passes it the video URL from the launching intent.
 * The back press goes to the fragment's exit confirmation instead of closing the activity
 * directly. Finishing the activity refreshes the watermark security code first.
 */
package com.syderia.cam.ui.video.edit

import android.os.Bundle
import androidx.activity.addCallback
import com.didi.drouter.annotation.Router
import com.syderia.common.ext.addFragment
import com.syderia.common.ext.getStringExtra
import com.syderia.common.ext.setStatusBarStyle
import com.syderia.member.MemberBaseActivity
import app.databinding.ActivityVideoEditBinding
import app.watermark.settings.WatermarkSettings

@Router(path = "/activity/video/wm/edit")
class VideoWatermarkEditActivity : MemberBaseActivity() {
    /**
     * This stays null until onCreate finds or adds the fragment, and the back callback reads it
     * after that.
     */
    private var fragment: VideoWatermarkEditFragment? = null

    private val binding by lazy {
        ActivityVideoEditBinding.inflate(layoutInflater)
    }
    private val videoUrl by lazy {
        intent.getStringExtra("video_url", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        this.setStatusBarStyle(true, false)
        // A recreated activity gets its edit fragment back from the saved state; only a new one
        // adds it.
        fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as VideoWatermarkEditFragment?
        if (fragment == null) {
            val bundle = Bundle().apply {
                putString("video_url", videoUrl)
            }
            val editFragment = VideoWatermarkEditFragment().apply { arguments = bundle }
            addFragment(binding.fragmentContainer.id, editFragment, System.currentTimeMillis().toString())
            fragment = editFragment
        }

        // The callback is registered without an owner, so it stays enabled for the activity's life
        // and the default back action no longer finishes the activity.
        onBackPressedDispatcher.addCallback {
            fragment?.confirmExit()
        }
    }

    override fun finish() {
        WatermarkSettings.refreshSecurityCode()
        super.finish()
    }
}

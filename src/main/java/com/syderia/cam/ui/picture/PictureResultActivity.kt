/*
 * Hosts PictureResultFragment in a frame built in code, and sends back presses to its handleExit.
 */
package com.syderia.cam.ui.picture

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import com.didi.drouter.annotation.Router
import com.syderia.member.MemberBaseActivity

/** Host of the picture result screen: the picture at "picture_url"; the member page's result goes to it. */
@Router(path = "/activity/picture/result")
class PictureResultActivity : MemberBaseActivity() {
    private lateinit var fragment: PictureResultFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = android.R.id.primary })
        // After recreation, the fragment is restored under the fixed frame id and reused.
        // Otherwise a new one gets picture_url, and commitNow adds it right away.
        fragment = supportFragmentManager.findFragmentById(android.R.id.primary) as? PictureResultFragment
            ?: PictureResultFragment().apply { arguments = bundleOf("picture_url" to intent.getStringExtra("picture_url")) }
                .also { supportFragmentManager.beginTransaction().add(android.R.id.primary, it).commitNow() }
        onBackPressedDispatcher.addCallback(this) { fragment.handleExit() }
    }
}

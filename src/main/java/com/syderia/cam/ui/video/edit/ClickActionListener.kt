/*
 * Routes a click by action code: 0 asks the watermark edit fragment to confirm exit, and any other
 * code finishes the member activity.
 */
package com.syderia.cam.ui.video.edit

import android.view.View
import com.syderia.member.page.MemberActivity

class ClickActionListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The target must match the code's type, or the cast throws.
            0 -> (target as VideoWatermarkEditFragment).confirmExit()
            else -> (target as MemberActivity)
                .apply {
                    finish()
                }
        }
    }
}

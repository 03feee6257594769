/*
 * Requests storage permission on click, passing PickVideoAction to PermissionHelper as the action
 * for that request.
 */
package com.syderia.cam.ui.video

import android.view.View
import com.syderia.cam.helper.PermissionHelper

internal class PermissionGuardedClickListener(
    private val fragment: VideoRecordFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        PermissionHelper.requestStorage(fragment, PickVideoAction(fragment))
    }
}

package com.syderia.setting.dialog

import androidx.fragment.app.Fragment
import di.ServiceLocator
import legal.LegalInfo
import app.permission.PermissionRequest
import permission.PictureResultFragment

/**
 * Shared callback: type 0 runs the confirmed action of [SettingDialog],
 * any other type continues a [PermissionRequest].
 */
class SettingLambda(
    val fragment: Fragment,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        // Type 0 needs a SettingDialog, any other type a PermissionRequest; a mismatch throws
        // ClassCastException.
        if (type == 0) {
            (fragment as SettingDialog).let {
                (ServiceLocator.get(LegalInfo::class.java).get() as LegalInfo).show()
            }
        } else {
            (fragment as PermissionRequest).also {
                // When needsRequest() is false, invoking does nothing.
                if (it.needsRequest()) {
                    it.requestPermission(PictureResultFragment(it))
                }
            }
        }
    }

}

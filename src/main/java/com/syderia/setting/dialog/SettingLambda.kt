package com.syderia.setting.dialog

import androidx.fragment.app.Fragment
import di.InstanceCreator
import legal.LegalInfo

/**
 * Shared callback: type 0 runs the confirmed action of [SettingDialog]. (The shrunk build also
 * put a permission-request continuation under another type here; nothing creates that type.)
 */
class SettingLambda(
    val fragment: Fragment,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        // Type 0 needs a SettingDialog; a mismatch throws ClassCastException.
        if (type == 0) {
            (fragment as SettingDialog).let {
                (InstanceCreator(LegalInfo::class.java).create() as LegalInfo).unregisterAccount()
            }
        }
    }

}

/*
 * Routes one callback argument to one of two hosts chosen by branchId: branch 0 reads it as a
 * dialog height and passes it to the result fragment's watermark delegator, and any other branch
 * reads it as a CityInfo for an AddressChangePopup.
 */
package com.syderia.cam.ui.picture

import androidx.lifecycle.LifecycleOwner
import app.city.CityInfo
import com.syderia.event.DialogShowEvent
import com.syderia.location.ui.change.dialog.AddressChangePopup

class DialogEventHandler(
    owner: LifecycleOwner,
    branchId: Int
): (Any?) -> Unit {
    private val owner: LifecycleOwner = owner
    private val branchId: Int = branchId

    override fun invoke(arg: Any?) {
        // A branchId that is not matched to the right owner and argument types throws
        // ClassCastException at the casts.
        when(branchId) {
            0 -> {
                val dialogHeight = (arg as Number).toInt()
                val resultFragment = owner as PictureResultFragment
                resultFragment.watermarkDelegator.translateWatermark(
                    DialogShowEvent(
                        dialogHeight
                    )
                )
            }
            else -> {
                val cityInfo = arg as CityInfo
                val host = owner as AddressChangePopup
                host.onItemClick(cityInfo)
                host.dismiss()
            }
        }
    }
}

package com.syderia.cam.ui.video

// Navigates to the address change page

internal class OpenAddressChangeAction(
    private val owner: VideoRecordFragment
) : Function0<Unit> {
    override fun invoke() {
        // The owner's addressCallback is attached to the route before it starts, so the result
        // comes back to the fragment.
        val it = com.didi.drouter.router.Request.build("/activity/address/change")
        it.pzwmj = owner.addressCallback
        it.start(owner.activity, null)
    }
}

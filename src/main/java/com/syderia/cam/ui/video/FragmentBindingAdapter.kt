package com.syderia.cam.ui.video

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Supplier
import androidx.fragment.app.Fragment

internal class FragmentBindingAdapter(private val fragment: Fragment) :
    Supplier<ConstraintLayout>,
    ActivityResultCallback<ActivityResult> {

    /**
     * The fragment must be a VideoRecordFragment, or this cast throws.
     */
    override fun get() = (fragment as VideoRecordFragment).mBinding.root

    override fun onActivityResult(result: ActivityResult?) {
        // The result itself is ignored; the fragment must implement ResultHostFragment.
        val host = fragment as ResultHost.ResultHostFragment
        host.handleResult(ResultHost.ResultLauncher(host))
    }
}

/*
 * A DialogFragment base where each subclass supplies its binding's inflate function. onCreateView
 * calls that function with attachToRoot false and returns the root, and the fragment then attaches
 * that root. binding is set only there, so reading it before the view exists throws.
 */
package app.watermark.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import dialog.AutoDismissDialog

/**
 * Dialog base whose content view is the [binding] made by [getBindingInflater].
 */
abstract class BaseBindingDialog<VB : ViewBinding> : DialogFragment(), AutoDismissDialog {

    lateinit var binding: VB
        private set

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = getBindingInflater().invoke(inflater, container, false)
        return binding.root
    }

    fun showIn(manager: FragmentManager) {
        // The tag is the concrete subclass's name, so each dialog class shows under its own tag.
        show(manager, javaClass.name)
    }
}

/*
 * Dialog fragment that shows the image at the path passed as "share_img_url" and, 200 ms after its
 * view is created, opens the system share chooser for that file. Tapping the root dismisses the
 * dialog. When the view is destroyed, every file in the activity's share directory is deleted. The
 * binding is inflated through BindingInflater, which the base dialog obtains from
 * getBindingInflater().
 */
package com.syderia.cam.ui.picture

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import databinding.FragmentSharePictureBinding
import app.watermark.ui.BaseBindingDialog
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.getShareDir
import com.syderia.common.ext.getStringArg
import com.syderia.common.ext.setLastClickTime
import com.syderia.common.ext.setStatusBarStyle
import com.xaydwl.timephoto.wmcam.R
import image.loader.ImageLoaders
import image.loader.ImageOptions
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 分享图片 */
class SharePictureFragment: BaseBindingDialog<FragmentSharePictureBinding>() {
    /**
     * Read from the arguments on first access and cached for the fragment's lifetime.
     */
    private val shareImgUrl: String by lazy {
        getStringArg(arguments, "share_img_url", "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the whole share directory, not just this image; a null activity or a missing
        // directory skips the cleanup.
        activity?.getShareDir()?.listFiles()?.forEach { it.delete() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(true)
        setStatusBarStyle(true)
        ImageLoaders.loader.load(
            binding.ivShareImg,
            shareImgUrl,
            ImageOptions.ImageOptionsBuilder()
                .build()
        )
        val root = binding.root
        root.setOnClickListener {
            // ignore repeated clicks within 300ms
            val now = System.currentTimeMillis()
            if (now - getLastClickTime(root) > 300L || root is Checkable) {
                setLastClickTime(root, now)
                dismiss()
            }
        }

        // The chooser opens 200 ms after view creation. The inner launch runs on the same scope
        // and returns without sharing if the fragment has no activity by then.
        lifecycleScope.launch {
            delay(200)
            val filepath = shareImgUrl
            lifecycleScope.launch {
                val context = activity ?: return@launch
                val file = File(filepath)
                // From Android N on, a FileProvider content URI with the authority
                // "<package>.provider" is shared, because plain file URIs cannot be handed to
                // other apps there; older versions share the file URI directly.
                val contentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        file
                    )
                } else {
                    Uri.fromFile(file)
                }
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_STREAM, contentUri)
                startActivity(Intent.createChooser(share, getString(R.string.share)))
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSharePictureBinding {
        return BindingInflater
    }

    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSharePictureBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSharePictureBinding {
            return FragmentSharePictureBinding.inflate(inflater, parent, attachToParent)
        }
    }
}

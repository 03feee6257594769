/*
 * Shows a finished puzzle image, taken from a path in the intent, in a zoomable long-image view
 * with toolbar, save and share buttons. Saving and sharing go through the top-level functions
 * below, and onMemberResult runs them once membership is confirmed. The saved flag is set only
 * after a successful album save, and it decides whether leaving the page logs an exit event. The
 * binding is built lazily, so it is first created when onCreate sets the content view.
 */
package com.syderia.cam.ui.puzzle

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.didi.drouter.annotation.Router
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.syderia.common.ext.setupSystemBars
import com.syderia.common.ext.showToast
import com.syderia.common.ext.stringExtra
import com.syderia.common.util.AlbumSaver
import com.syderia.common.widget.HeadBar
import com.syderia.member.MemberBaseActivity
import app.databinding.PuzzlePreviewBinding
import app.dialog.LoadingDialogFragment
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * Registers this page with the router under this path, which is how other screens open it.
 */
@Router(path = "/activity/puzzle/preview")
class PuzzlePreviewActivity : MemberBaseActivity() {

    /**
     * Set only by the album save path after a successful save, and read by the back callback to
     * skip the exit event.
     */
    internal var saved = false

    // Inflates the layout and binds its views, failing with the id of the first missing one
    private val binding: PuzzlePreviewBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_puzzle_preview, null, false)
        // missingId moves forward before each lookup, so when a lookup returns null it already
        // names that view. For example, if the toolbar is absent, R.id.toolbar is the ID reported.
        var missingId = R.id.longImg
        val longImg = ViewBindings.findChildViewById<SubsamplingScaleImageView>(view, R.id.longImg)
        if (longImg != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<HeadBar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.tv_save
                val tvSave = ViewBindings.findChildViewById<TextView>(view, R.id.tv_save)
                if (tvSave != null) {
                    missingId = R.id.tv_share
                    val tvShare = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share)
                    if (tvShare != null) {
                        // All four views were found; the cast throws if the layout root is not a
                        // ConstraintLayout.
                        return@lazy PuzzlePreviewBinding(view as ConstraintLayout, longImg, toolbar, tvSave, tvShare)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Lazy, so the intent is first read on use; the image view, the album save and the share all
     * use this one value.
     */
    internal val imagePath by lazy {
        intent.stringExtra("param_image_path", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // This first use of binding runs the lazy inflation, which throws if a required view is
        // missing.
        setContentView(binding.root)

        setupSystemBars(this, true, false)

        binding.longImg.apply {
            setQuickScaleEnabled(true)
            setZoomEnabled(true)
            setDoubleTapZoomDuration(100)
            setMinimumScaleType(2)
            setDoubleTapZoomDpi(2)
            setImage(
                ImageSource.uri(imagePath),
                ImageViewState(0.0f, PointF(0.0f, 0.0f), 0)
            )
        }

        with(binding) {
            toolbar.setOnClickListener(BackClickListener(toolbar, this@PuzzlePreviewActivity))
            tvSave.setOnClickListener(SaveClickListener(tvSave, this@PuzzlePreviewActivity))
            tvShare.setOnClickListener(ShareClickListener(tvShare, this@PuzzlePreviewActivity))
        }
        // Added with no lifecycle owner, so the callback stays registered for the whole life of
        // the activity; leaving before any save logs edit_exit, then the activity finishes.
        onBackPressedDispatcher.addCallback(null) {
            if (!saved) {
                AnalyticsTracker.track("edit_exit", null)
            }
            this@PuzzlePreviewActivity.finish()
        }
    }

    /**
     * Non-members are ignored, and so is any action code other than the two handled below.
     */
    override fun onMemberResult(fromAction: Int, isMember: Boolean) {
        if (isMember) {
            // 10000 saves to the system album, 10001 shares the image
            when (fromAction) {
                10000 -> lifecycleScope.launch { savePictureToSystemAlbum(this@PuzzlePreviewActivity) }

                10001 -> lifecycleScope.launch { shareImage(imagePath, this@PuzzlePreviewActivity) }

                else -> {}
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}

/** Saves the puzzle at the page's imagePath to the system album; only a finished save marks it saved. */
internal suspend fun savePictureToSystemAlbum(activity: PuzzlePreviewActivity) = with(activity) {
    // decodeFile returns null when the file is missing or is not a decodable image: then nothing
    // is saved.
    if (savePictureToSystemAlbum(this) { BitmapFactory.decodeFile(imagePath) }) saved = true
}

/**
 * Saves a collage to the system album; true once saved. The loading dialog stays up across the
 * making of [bitmap] and the save, and is dismissed after the toast.
 */
internal suspend fun savePictureToSystemAlbum(activity: FragmentActivity, bitmap: () -> Bitmap?): Boolean = with(activity) {
    val loadingDialog = LoadingDialogFragment()
    val loadingText = getString(R.string.saving)
    loadingDialog.arguments = bundleOf("param:loading_content" to loadingText)
    loadingDialog.show(supportFragmentManager, "LoadingDialog")
    // bitmap() runs only here, after the dialog is shown; success means saveBitmap returned
    // non-null.
    val saved = AlbumSaver.saveBitmap(Double.NaN, Double.NaN, this, bitmap()) != null
    if (saved) {
        getString(R.string.save_to_album_success).showToast()
    }
    // Dismissed on both success and failure; a failed save shows no toast here.
    loadingDialog.dismiss()
    saved
}

/** Shares the puzzle at [imagePath] through the app's file provider. */
internal fun shareImage(imagePath: String, activity: Activity) = with(activity) {
    val file = File(imagePath)
    // From Android N on, a content URI comes from the provider with authority
    // packageName.provider, because file URIs can't be handed to other apps there; older versions
    // use a plain file URI.
    val uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this,
                packageName + ".provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
    }
    // The chooser lets the user pick the receiving app, with the share string as its title.
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
}

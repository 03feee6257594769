package com.syderia.cam.ui.puzzle

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.puzzle.ui.PuzzleImageAdapter
import com.didi.drouter.annotation.Router
import com.syderia.cam.ui.picture.delegator.PictureWatermarkDelegator
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.common.ext.saveBitmap
import com.syderia.common.ext.setupSystemBars
import com.syderia.common.ext.tempDir
import com.syderia.common.widget.HeadBar
import com.syderia.member.MemberBaseActivity
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * The album pictures ("img_path_list") in a grid of "colum_count" columns under the watermark; the
 * page's picture is saved or shared as shown.
 */
@Router(path = "/activity/puzzle/edit")
class PuzzleEditActivity : MemberBaseActivity() {
    /** True while the page is being drawn into a picture: the buttons and back then only give a hint. */
    var screenshotInProgress = false

    /** Set once the puzzle is saved: back then leaves without asking. */
    var exitConfirmed = false

    private val puzzleViewModel by viewModels<PuzzleViewModel>()
    private val adapter = PuzzleImageAdapter()

    val pictureDelegator: Lazy<PictureWatermarkDelegator> = lazy {
        PictureWatermarkDelegator(this, findViewById<WatermarkTemplateView>(R.id.wm_template), findViewById(R.id.rv_puzzle))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_puzzle_edit)
        setupSystemBars(this, true, false)

        val paths = intent.getStringArrayListExtra("img_path_list").orEmpty()
        adapter.mDataList.addAll(paths)
        val grid = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.rv_puzzle).also {
            it.layoutManager = grid
            it.adapter = adapter
        }
        puzzleViewModel.updateCounts(intent.getIntExtra("colum_count", 2), paths.size)
        puzzleViewModel.model.distinctUntilChangedBy(ColumCountProperty.columCountProperty::get).onEach {
            grid.spanCount = it.columCount
        }.launchIn(lifecycleScope)
        findViewById<View>(R.id.wm_template).post(androidx.camera.video.internal.audio.PuzzleEditInitTask(1, this))

        findViewById<HeadBar>(R.id.toolbar).leftClickListener = PuzzleEditBackClickListener(this)
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressedLambda(this))
        findViewById<View>(R.id.tv_watermark).let { it.setOnClickListener(PuzzleEditWatermarkClickListener(it, this)) }
        findViewById<View>(R.id.tv_columns).let { it.setOnClickListener(PuzzleEditColumnsClickListener(it, this)) }
        findViewById<View>(R.id.tv_save).let { it.setOnClickListener(PuzzleEditSaveClickListener(it, this)) }
        findViewById<View>(R.id.tv_share).let { it.setOnClickListener(PuzzleEditShareClickListener(it, this)) }
    }

    /** Draws the grid with its watermark into [onCaptured]'s picture once the current frame is laid out. */
    fun captureBitmap(onCaptured: (Bitmap) -> Unit) {
        val callbacks = ScreenshotFlagCallback(this)
        callbacks.onScreenshotStarted()
        val content = findViewById<View>(R.id.fl_puzzle)
        content.post {
            val bitmap = content.drawToBitmap()
            callbacks.onScreenshotEnded()
            onCaptured(bitmap)
        }
    }

    fun startPayment(code: Int, menu: String, page: String) = openMemberPage(code, menu, page)

    override fun onMemberResult(code: Int, success: Boolean) {
        if (success) {
            when (code) {
                10000 -> captureBitmap(SavePictureLambda(this))
                10001 -> captureBitmap { lifecycleScope.launch { shareImg(it) } }
            }
        }
    }

    /** Saves the collage; once saved, back leaves without asking. */
    suspend fun savePictureToSystemAlbum(bitmap: Bitmap) {
        if (savePictureToSystemAlbum(this) { bitmap }) exitConfirmed = true
    }

    /** Shares the picture from the temp folder, as the preview page shares its collage. */
    suspend fun shareImg(bitmap: Bitmap) {
        val file = File(tempDir, "${UUID.randomUUID()}.jpg")
        withContext(Dispatchers.IO) { bitmap.saveBitmap(file) }
        shareImage(file.absolutePath, this)
    }
}

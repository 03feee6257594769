/*
 * Merges the collected tiles into one collage and writes it as a JPEG with a random UUID name in
 * the temp dir while a saving dialog shows, then opens the preview page with that file's path.
 * Afterwards the puzzle model is replaced by a fresh one that keeps only columCount and
 * totalCount, and selectedBitmaps is emptied, so the next round starts from zero.
 */
package com.syderia.cam.ui.puzzle

import androidx.core.os.bundleOf
import com.didi.drouter.router.Request
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.cam.utils.BitmapMerger
import com.syderia.common.ext.getTempDir
import com.syderia.common.ext.saveBitmap
import com.xaydwl.timephoto.wmcam.R
import app.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.update
import java.io.File
import java.util.UUID

internal class OpenPuzzlePreviewPageSuspend(
    private val fragment: PuzzleFragment
) {

    suspend fun invoke() {
        val model = fragment.puzzleViewModel.modelState.value
        // A null merge or a missing activity ends the run with nothing saved and the tiles still
        // kept.
        val bitmap = BitmapMerger.mergeBitmapList(
            fragment.selectedBitmaps,
            model
        ) ?: return
        val context = fragment.activity ?: return
        val loadingMsg = fragment.getString(R.string.saving)
        val loadingDialog = LoadingDialogFragment()
        loadingDialog.arguments = bundleOf(
            "param:loading_content" to loadingMsg
        )
        loadingDialog.show(fragment.childFragmentManager, "LoadingDialog")
        val file = File(
            context.getTempDir(),
            "${UUID.randomUUID()}.jpg"
        )
        bitmap.saveBitmap(file)
        loadingDialog.dismiss()
        fragment.persistWatermarkJson()
        // 打开预览页
        (Request.build("/activity/puzzle/preview")
            .putExtra("param_image_path", file.absolutePath))
            .start(context, null)
        // 清空相关
        fragment.puzzleViewModel.modelState.update {
            PuzzleModel(columCount = it.columCount, totalCount = it.totalCount)
        }
        fragment.selectedBitmaps.clear()
    }


}

/*
 * Hands album picks to the edit page. The watermark state is saved first, then a DRouter request
 * carries the grid's column count and the image paths, using each item's realPath or else its
 * path.
 */
package com.syderia.cam.ui.puzzle

import com.didi.drouter.router.Request
import com.luck.picture.lib.entity.LocalMedia

private class OpenPuzzleEditPageSuspend(
    private val fragment: PuzzleFragment,
    private val paths: List<String>
) {

    suspend fun invoke() {
        fragment.persistWatermarkJson()
        val request = Request.build("/activity/puzzle/edit")
        request.extra.putInt(
            "colum_count",
            fragment.puzzleViewModel.modelState.value.columCount
        )
        // putStringArrayList needs an ArrayList, so the List is copied into one.
        val pathArray = ArrayList(paths)
        request.extra.putStringArrayList(
            "img_path_list",
            pathArray
        )
        request.start(fragment.activity, null)
    }


}

/** The album pick goes to the edit page as file paths. */
suspend fun handleSelectedPhotos(fragment: PuzzleFragment, photos: List<LocalMedia>) =
    OpenPuzzleEditPageSuspend(fragment, photos.map { it.realPath ?: it.path }).invoke()

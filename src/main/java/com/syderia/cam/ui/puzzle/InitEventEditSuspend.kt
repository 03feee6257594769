package com.syderia.cam.ui.puzzle

import com.didi.drouter.router.Request
import com.luck.picture.lib.entity.LocalMedia

private class InitEventEditSuspend(
    private val fragment: PuzzleFragment,
    private val paths: List<String>
) {

    suspend fun invoke() {
        // Watermark info is saved before leaving this page.
        fragment.persistRenmeMex()
        val request = Request.build("/activity/puzzle/edit")
        request.extra.putInt(
            "colum_count",
            fragment.puzzleViewModel.modelState.value.columCount
        )
        val pathsRequest = request
        // Copied because Bundle.putStringArrayList takes an ArrayList.
        val pathArray = ArrayList(paths)
        pathsRequest.extra.putStringArrayList(
            "img_path_list",
            pathArray
        )
        pathsRequest.start(fragment.activity, null)
    }


}

/** The album pick goes to the edit page as file paths. */
suspend fun handleSelectedPhotos(fragment: PuzzleFragment, photos: List<LocalMedia>) =
    InitEventEditSuspend(fragment, photos.map { it.realPath ?: it.path }).invoke()

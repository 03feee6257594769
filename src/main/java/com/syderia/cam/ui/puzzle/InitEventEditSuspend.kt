package com.syderia.cam.ui.puzzle

import com.didi.drouter.router.Request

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

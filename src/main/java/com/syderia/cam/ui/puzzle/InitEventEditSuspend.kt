package com.syderia.cam.ui.puzzle

import com.didi.drouter.router.pzwmj_2

private class InitEventEditSuspend(
    private val fragment: PuzzleFragment,
    private val paths: List<String>
) {

    suspend fun invoke() {
        // Watermark info is saved before leaving this page.
        fragment.persistRenmeMex()
        val request = pzwmj_2.pzwmb("/activity/puzzle/edit")
        request.pzwmb.putInt(
            "colum_count",
            fragment.puzzleViewModel.state.value.columCount
        )
        val pathsRequest = request.pzwma as pzwmj_2
        // Copied because Bundle.putStringArrayList takes an ArrayList.
        val pathArray = ArrayList(paths)
        pathsRequest.pzwmb.putStringArrayList(
            "img_path_list",
            pathArray
        )
        (pathsRequest.pzwma as pzwmj_2).pzwmc(fragment.activity, null)
    }


}

package com.syderia.cam.ui.puzzle

import com.syderia.common.ext.showToast

/**
 * Errors surface only as a toast; this overload is chosen by the String argument.
 */
fun PuzzleEditDialog.bindUiState(errorMsg: String) {
    showToast(errorMsg)
}

package com.syderia.cam.ui.puzzle

import app.databinding.PuzzleEditBinding
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.xaydwl.timephoto.wmcam.R

fun PuzzleEditDialog.bindUiState(model: PuzzleModel) {
    val binding = binding as PuzzleEditBinding
    // At most one column button is selected; counts outside 1..4 select none.
    binding.column1.isSelected = model.columCount == 1
    binding.column2.isSelected = model.columCount == 2
    binding.column3.isSelected = model.columCount == 3
    binding.column4.isSelected = model.columCount == 4

    binding.totalCountText.text = model.totalCount.toString()
    binding.descText.text = getString(R.string.str_count_setting_desc, model.totalCount)

    // Confirm needs at least one item; add stays enabled up to 20 inclusive.
    binding.confirmButton.isEnabled = model.totalCount >= 1
    binding.addButton.isEnabled = model.totalCount <= 20
}

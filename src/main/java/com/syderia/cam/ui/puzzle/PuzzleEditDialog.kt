/*
 * The dialog and its host activity share one PuzzleViewModel. Button taps call into the view
 * model. Its model flow redraws the dialog through bindUiState(PuzzleModel), and its message flow
 * shows each string as a toast. Column taps keep the current total count, so the two settings
 * change independently.
 */
package com.syderia.cam.ui.puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.PuzzleEditBinding
import app.watermark.ui.BaseBindingDialog
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
import com.syderia.common.ext.showToast
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The puzzle's columns (1..4) and, when taking pictures ("is_take_picture_mode"), how many
 * pictures make it. Works on the host activity's PuzzleViewModel.
 */
class PuzzleEditDialog : BaseBindingDialog<PuzzleEditBinding>() {
    private val viewModel by activityViewModels<PuzzleViewModel>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PuzzleEditBinding = PuzzleEditBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit page's pictures are already chosen: there only the columns change.
        binding.countGroup.isVisible = requireArguments().getBoolean("is_take_picture_mode")
        // Button index 0..3 becomes column count 1..4. For example, the third button calls
        // updateCounts(3, current totalCount).
        listOf(binding.column1, binding.column2, binding.column3, binding.column4).forEachIndexed { index, column ->
            column.setOnClickListener { viewModel.updateCounts(index + 1, viewModel.model.value.totalCount) }
        }
        binding.minusButton.setOnClickListener { viewModel.decreaseTotalCount() }
        binding.addButton.setOnClickListener { viewModel.increaseTotalCount() }
        binding.confirmButton.setOnClickListener { dismiss() }
        // Collection is tied to the view's lifecycle, so it stops when the dialog's view is
        // destroyed. Because model has a current value, the dialog shows the current selection as
        // soon as it opens.
        viewModel.model.onEach { bindUiState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.messageFlow.onEach { bindUiState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/**
 * Exactly one column button is selected when columCount is between 1 and 4, and none is selected
 * otherwise.
 */
fun PuzzleEditDialog.bindUiState(model: PuzzleModel) {
    binding.column1.isSelected = model.columCount == 1
    binding.column2.isSelected = model.columCount == 2
    binding.column3.isSelected = model.columCount == 3
    binding.column4.isSelected = model.columCount == 4

    binding.totalCountText.text = model.totalCount.toString()
    // The description string is formatted with the same total count as the number shown above it.
    binding.descText.text = getString(R.string.str_count_setting_desc, model.totalCount)

    // Confirm is disabled when the total count is zero or less. The add button stays enabled up to
    // and including a count of 20.
    binding.confirmButton.isEnabled = model.totalCount >= 1
    binding.addButton.isEnabled = model.totalCount <= 20
}

/**
 * Each message from the view model appears as a toast, and the dialog stays open.
 */
fun PuzzleEditDialog.bindUiState(errorMsg: String) {
    showToast(errorMsg)
}

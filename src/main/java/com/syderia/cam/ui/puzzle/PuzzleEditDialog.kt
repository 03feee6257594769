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
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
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
        listOf(binding.column1, binding.column2, binding.column3, binding.column4).forEachIndexed { index, column ->
            column.setOnClickListener { viewModel.updateCounts(index + 1, viewModel.model.value.totalCount) }
        }
        binding.minusButton.setOnClickListener { viewModel.decreaseTotalCount() }
        binding.addButton.setOnClickListener { viewModel.increaseTotalCount() }
        binding.confirmButton.setOnClickListener { dismiss() }
        viewModel.model.onEach { bindUiState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.messageFlow.onEach { bindUiState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/*
 * Keeps the puzzle state in one StateFlow and steps its target picture total by one within 2 to
 * 20, emitting a hint string instead when a step would leave that range. Screens read state from
 * model and collect hints from messageFlow, while updateCounts replaces columns and total
 * directly.
 */
package com.syderia.cam.ui.puzzle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PuzzleViewModel : ViewModel() {
    /** Written by the puzzle screen too: a shot adds one, leaving the screen starts over. */
    val modelState = MutableStateFlow(PuzzleModel())
    val model: StateFlow<PuzzleModel> = modelState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for collectors, and a hint emitted while nobody
     * collects is dropped.
     */
    private val messages = MutableSharedFlow<String>()
    val messageFlow = messages.asSharedFlow()

    fun decreaseTotalCount() {
        viewModelScope.launch {
            // At least 2 pictures; otherwise a hint is emitted
            if (modelState.value.totalCount > 2) {
                // For example, a total of 3 becomes 2, and at 2 the next call takes the else
                // branch.
                modelState.update {
                    it.copy(totalCount = it.totalCount - 1)
                }
            } else {
                messages.emit(ToastUtils.getString(R.string.str_count_minus_desc))
            }
        }
    }

    fun increaseTotalCount() {
        viewModelScope.launch {
            // At most 20 pictures; otherwise a hint is emitted
            if (modelState.value.totalCount < 20) {
                modelState.update {
                    it.copy(totalCount = it.totalCount + 1)
                }
            } else {
                messages.emit(ToastUtils.getString(R.string.str_count_limit_desc))
            }
        }
    }

    /**
     * Sets both fields as given, without the 2 to 20 check that the step methods apply.
     */
    fun updateCounts(columCount: Int, totalCount: Int) {
        modelState.update {
            it.copy(columCount = columCount, totalCount = totalCount)
        }
    }
}

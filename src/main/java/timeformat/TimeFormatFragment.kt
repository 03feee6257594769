/*
 * The sheet is filled in two steps: onCreateView inflates the list layout, then onViewCreated
 * reads the arguments, builds one row per time format rendering the same instant, and routes a row
 * tap to onSelect before closing. If onSelect is still null at tap time, the pick is dropped but
 * the sheet still closes.
 */
package timeformat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syderia.common.util.TimeFormatUtil
import com.syderia.common.util.TimeType
import com.syderia.ui.time.state.TimeFormatItem
import com.xaydwl.timephoto.wmcam.R
import databinding.WatermarkListBinding
import java.util.Date

/**
 * The time-format picker of the watermark editor: the row's time written in each layout, the
 * current one ticked (arguments "time_type", "time"). A pick goes to [onSelect] and closes it.
 */
class TimeFormatFragment : BottomSheetDialogFragment() {

    var onSelect: ((TimeType) -> Unit)? = null
    lateinit var binding: WatermarkListBinding
        private set
    val adapter = TimeFormatAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WatermarkListBinding.bind(inflater.inflate(R.layout.watermark_list, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a null arguments bundle falls back to the current time; a bundle without "time"
        // makes getLong return 0, so the rows show the epoch. A missing "time_type" likewise reads
        // as 0.
        val selected = arguments?.getInt("time_type") ?: 0
        val time = Date(arguments?.getLong("time") ?: System.currentTimeMillis())
        // The list is forced to full width whatever width the layout gives it.
        binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.onItemClick = {
            onSelect?.invoke(it.timeType)
            dismiss()
        }
        // The list has one row per index from 0 until typeCount, and the row whose index equals
        // the selected type is ticked. For example, selected 2 ticks the third row, while a value
        // outside the range ticks none.
        adapter.submitList((0 until TimeFormatUtil.typeCount).map { TimeFormatItem(it, time, it == selected) })
    }
}

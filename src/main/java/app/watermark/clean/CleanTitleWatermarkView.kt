/*
 * Builds a watermark from a text list inflated into this view plus a CleanHeaderOneView header,
 * driven by a CleanModel1 view model through BaseWatermarkView. bindUiState lets the base class
 * apply state first and then copies the title into the header.
 */
package app.watermark.clean

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import cleanheader.CleanHeaderOneView
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clean.model.CleanModel1
import com.syderia.widget.clean.viewmodel.CleanWatermarkViewmodel1
import databinding.WatermarkListBinding
import app.watermark.base.WeatherWatermarkLayout
import renmemex.WatermarkTextAdapter

/**
 * 简约模板一
 */
@SuppressLint("ViewConstructor")
class CleanTitleWatermarkView(context: Context) :
    BaseWatermarkView<CleanModel1>(context, null, 0) {

    init {
        // The binding stays local because only its list is needed after setup, to receive the base
        // adapter.
        val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
    }

    override fun getViewModel(): BaseWatermarkViewModel<CleanModel1> {
        return ViewModelProvider(this)[CleanWatermarkViewmodel1::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return CleanHeaderOneView(context)
    }

    override fun bindUiState(uiState: WatermarkUiState<CleanModel1>) {
        super.bindUiState(uiState)
        // The header is expected as this view's first child. getChildAt returns null past the last
        // child, and any other child type fails the cast, so in either case the title is left
        // unset.
        val header = getChildAt(0) as? CleanHeaderOneView ?: return
        header.binding.tvTitle.text = uiState.data.title.content
    }
}

/*
 * Builds a watermark with a CleanHeaderTwoView header, a text list and an organization block on
 * top of BaseWatermarkView, driven by a CleanModel2 view model. The binding inflates into this
 * view, and the init step hands the base adapter to the list. bindUiState lets the base class
 * apply state first. It then sets list and company visibility, the company text, and finally the
 * header's time, weekday, date and title fields, which it reaches through the first child of
 * llContent.
 */
package app.watermark.clean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import cleanheader.CleanHeaderTwoView
import com.google.gson.internal.WatermarkSwitches
import com.syderia.common.ext.ToastUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.*
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clean.model.CleanModel2
import com.syderia.widget.clean.viewmodel.CleanWatermarkViewmodel2
import com.xaydwl.timephoto.wmcam.R
import databinding.CleanCompanyBinding
import kotlinx.coroutines.pzwmae_2
import app.watermark.base.WeatherWatermarkLayout
import renmemex.WatermarkTextAdapter

class CleanCompanyWatermarkView(context: Context) :
    BaseWatermarkView<CleanModel2>(context, null, 0) {

    val binding: CleanCompanyBinding =
        CleanCompanyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block sees an
     * assigned binding only because it comes after that property.
     */
    init {
        binding.recyclerView.adapter = adapter
    }

    /**
     * The header goes into llContent, not this root, so bindUiState must look it up there.
     */
    override fun getHeaderViewParent(): ViewGroup {
        return binding.llContent
    }

    override fun getViewModel(): BaseWatermarkViewModel<CleanModel2> {
        // ViewModelProvider returns the instance already held in this owner's store for the class,
        // so repeated calls share one CleanWatermarkViewmodel2.
        return ViewModelProvider(this)[CleanWatermarkViewmodel2::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return CleanHeaderTwoView(context)
    }

    override fun bindUiState(uiState: WatermarkUiState<CleanModel2>) {
        super.bindUiState(uiState)
        // With an empty dataList the list is set to GONE and takes no space.
        binding.recyclerView.visibility =
            if (uiState.dataList.isNotEmpty()) View.VISIBLE else View.GONE
        // Visibility depends only on isShown(), so the block can be shown with an empty name.
        binding.llCompany.visibility =
            if (uiState.data.organization.isShown()) View.VISIBLE else View.GONE
        // An empty organization name falls back to the organization_name_tip string, so the
        // company line is never blank. A non-empty name is used unchanged.
        val company = uiState.data.organization.content.ifEmpty {
            ToastUtils.getString(R.string.organization_name_tip)
        }
        binding.tvCompanyName.text = company

        // If the first child of llContent is not a CleanHeaderTwoView, the method returns here.
        // The list and company updates above are already applied, and the header is left as it
        // was.
        val header = binding.llContent[0] as? CleanHeaderTwoView ?: return
        header.binding.apply {
            // All four views share the same WatermarkSwitches.isTimeShown(uiState.time) check and are shown or
            // hidden together.
            tvTime1.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) View.VISIBLE else View.GONE
            tvTime2.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) View.VISIBLE else View.GONE
            tvTime3.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) View.VISIBLE else View.GONE
            tvBottomLine.visibility = if (WatermarkSwitches.isTimeShown(uiState.time)) View.VISIBLE else View.GONE
            // The three fields format the same uiState.time.data with different patterns. They are
            // written even when the switch check above hides them.
            tvTime1.text = pzwmae_2.formatTime(uiState.time.data, "HH:mm")
            tvTime2.text = pzwmae_2.formatTime(uiState.time.data, "EEEE")
            tvTime3.text = pzwmae_2.formatTime(uiState.time.data, "yyyy-MM-dd")
            tvTitle.text = uiState.data.title.content
        }
    }
}

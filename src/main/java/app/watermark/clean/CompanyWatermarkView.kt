/*
 * Shows a company-name watermark by inflating its own layout into itself and giving the base class
 * a view model, a text-list adapter and a three-style header. Each UI state first goes through the
 * base class's binding, then sets the visibility of the info list. The header is read back as
 * child 0 to set its title. The company row is then shown or hidden and filled.
 */
package app.watermark.clean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import cleanheader.CleanHeaderThreeView
import com.syderia.common.ext.ToastUtils
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.*
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.clean.model.CleanModel3
import com.syderia.widget.clean.viewmodel.CleanWatermarkViewmodel3
import com.xaydwl.timephoto.wmcam.R
import databinding.CompanyWatermarkBinding
import renmemex.WatermarkTextAdapter

/**
 * 单位名称水印
 */
class CompanyWatermarkView(context: Context) :
    BaseWatermarkView<CleanModel3>(context, null, 0) {

    val mBinding: CompanyWatermarkBinding

    /**
     * Inflating into this view must come before bind, because bind finds the layout's child views
     * under this root. The list then gets the adapter held by the base class.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_7, this)
        mBinding = CompanyWatermarkBinding.bind(this)
        mBinding.recyclerView.adapter = adapter
    }

    override fun getViewModel(): BaseWatermarkViewModel<CleanModel3> {
        return ViewModelProvider(this)
            .get(CleanWatermarkViewmodel3::class.java)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return CleanHeaderThreeView(context, null, 0)
    }

    override fun bindUiState(uiState: WatermarkUiState<CleanModel3>) {
        super.bindUiState(uiState)

        mBinding.recyclerView.visibility = if (uiState.dataList.isNotEmpty()) View.VISIBLE else View.GONE

        // If child 0 is not a CleanHeaderThreeView, the method returns here. The list visibility
        // set above still applies, but the title and company row keep their previous values.
        val header = getChildAt(0) as? CleanHeaderThreeView ?: return

        header.binding.tvTitle.text = uiState.data.title.content

        mBinding.llCompany.visibility = if (uiState.data.organization.isShown()) {
            VISIBLE
        } else {
            GONE
        }

        // An empty organization name falls back to the company_name_tips string. So content ""
        // shows the hint text, while "ABC" shows ABC.
        val content = uiState.data.organization.content.ifEmpty {
            ToastUtils.getString(R.string.company_name_tips)
        }

        mBinding.tvCompanyName.text = content
    }
}

/*
 * Shows a company-and-department watermark with a text list, two labelled fields, a time line and
 * a custom header, backed by OtherWatermarkViewModel1. The init block attaches the adapter and an
 * item decoration to the list that mBinding inflated. createHeader wraps an inflated layout in a
 * HeaderOtherView and checks its structure, failing at once if it is wrong. bindUiState lets the
 * base class bind first, then sets each field's visibility and text, and hides the whole content
 * block only when nothing in it is shown.
 */
package obderia

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.gson.internal.WatermarkSwitches
import com.syderia.common.ext.ToastUtils
import com.syderia.common.widget.radiusview.RadiusConstraintLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.isShown
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.other.model.OtherModel1
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel1
import com.xaydwl.timephoto.wmcam.R
import watermark.widget.style.WatermarkItemDecoration
import app.watermark.base.WeatherWatermarkLayout
import watermarkbinding.DepartmentCompanyWatermarkBinding
import app.watermark.header2.HeaderOtherView
import renmemex.WatermarkTextAdapter

/**
 * 公司部门水印
 */
class DepartmentCompanyWatermarkView @JvmOverloads constructor(
    context: Context
) : BaseWatermarkView<OtherModel1>(context, null, 0) {

    val mBinding = DepartmentCompanyWatermarkBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.recyclerView.apply {
            adapter = this@DepartmentCompanyWatermarkView.adapter
            addItemDecoration(WatermarkItemDecoration())
        }
    }

    override fun getViewModel(): BaseWatermarkViewModel<OtherModel1> {
        return ViewModelProvider(this)[OtherWatermarkViewModel1::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true)
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return HeaderOtherView(context, null, 0).apply {
            // attachToRoot is false, so the layout takes its layout params from this header but is
            // only attached by the explicit addView on the next line.
            val root = LayoutInflater.from(context).inflate(R.layout.item_header_other_1, this, false)
            addView(root)
            // 与 ViewBinding 一致：缺少标题视图时抛出异常
            if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_title) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title)
                )
            }
            // 根布局须为 RadiusConstraintLayout
            root as RadiusConstraintLayout
        }
    }

    override fun bindUiState(uiState: WatermarkUiState<OtherModel1>) {
        super.bindUiState(uiState)
        mBinding.apply {
            recyclerView.isGone = uiState.dataList.isEmpty()
            // The title and value views share one isShown() switch, so they always show or hide
            // together.
            tvDepartmentTitle.isGone = uiState.data.department.isShown().not()
            tvDepartment.isGone = uiState.data.department.isShown().not()
            tvCompanyTitle.isGone = uiState.data.company.isShown().not()
            tvCompanyName.isGone = uiState.data.company.isShown().not()
            tvTime.isGone = WatermarkSwitches.isTimeShown(uiState.time).not()
            // An empty department falls back to the department_tip string, so a field that is
            // switched on but blank still shows a placeholder.
            tvDepartment.text = uiState.data.department.content.ifEmpty { ToastUtils.getString(R.string.department_tip) }
            tvCompanyName.text = uiState.data.company.content.ifEmpty { ToastUtils.getString(R.string.company_name_tips) }
            // Example: an empty list, with department and company switched off and the time
            // hidden, gives false, so clContent is gone; any one of these being true keeps it
            // visible.
            clContent.isVisible = uiState.dataList.isNotEmpty()
                    || uiState.data.department.isShown()
                    || uiState.data.company.isShown()
                    || WatermarkSwitches.isTimeShown(uiState.time)
            tvTime.text = WatermarkSwitches.timeText(uiState.time)
        }
    }

}

/*
 * Text-list watermark style that paints the watermark text as a tiled background on a
 * legal-information view instead of filling a header. bindUiState needs the view's context to be
 * an Activity. It creates a LegalInfo through InstanceCreator and asks it for a view for that
 * activity. It then builds text models, a fixed tip followed by one entry per state item, and sets
 * a TiledTextDrawable made from them as that view's background. Each call replaces the previous
 * background.
 */
package watermark.widget.style

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.drawable.TiledTextDrawable
import com.syderia.common.ext.ToastUtils
import com.syderia.drawable.model.WatermarkTextModel
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.common.model.CommonModel3
import com.syderia.widget.common.viewmodel.CommonWatermarkViewmodel3
import com.xaydwl.timephoto.wmcam.R
import appcontext.AppContextHolder
import creator.InstanceCreator
import legal.LegalInfo
import legal.createView
import renmemex.WatermarkInfoAdapter

class TextListWatermarkView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseWatermarkView<CommonModel3>(context, attrs, defStyleAttr) {
    /** The form the template view creates it in. */
    constructor(context: Context) : this(context, null, 0)


    override fun getViewModel(): BaseWatermarkViewModel<CommonModel3> {
        return ViewModelProvider(this)[CommonWatermarkViewmodel3::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    /**
     * Unlike the other styles, super.bindUiState is not called here; the state is shown only as
     * a tiled text background on the legal view.
     */
    override fun bindUiState(uiState: WatermarkUiState<CommonModel3>) {

        // A context that is not itself an Activity, such as a wrapper around one, ends the call
        // with nothing drawn.
        val activity = this.context
        if (activity !is Activity) {
            return
        }

        val legalInfo = InstanceCreator<LegalInfo>(
            LegalInfo::class.java
        ).create()
        val legalView = legalInfo.createView(activity)
        // Without a legal view there is nowhere to draw, so this state is dropped.
        if (legalView == null) {
            return
        }

        val watermarkTextModels: MutableList<WatermarkTextModel> = mutableListOf()
        // The tip always comes first; it omits the fourth argument that the data rows set to
        // false.
        watermarkTextModels.add(
            WatermarkTextModel(
                ToastUtils.getString(R.string.text_watermark_tip),
                ContextCompat.getColor(
                    AppContextHolder.context, R.color.color_9E9E9E
                ),
                10
            )
        )
        // Order follows dataList, and a null content becomes an empty entry. Items with content
        // "A" and null therefore give three models: the tip, "A" and "".
        uiState.dataList.map { it.content }.forEach {
            watermarkTextModels.add(
                WatermarkTextModel(
                    it ?: "",
                    ContextCompat.getColor(
                        AppContextHolder.context, R.color.color_9E9E9E
                    ),
                    10,
                    false
                )
            )
        }
        val drawable = TiledTextDrawable(
            watermarkTextModels, 0
        )

        legalView.background = drawable

    }
}

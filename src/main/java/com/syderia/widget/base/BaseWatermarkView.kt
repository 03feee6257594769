package com.syderia.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.location.LocationManager
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A watermark style, laid out top to bottom: an optional header at child 0 of
 * [getHeaderViewParent] and a list of rows, drawn from the state of its view model. The view is the view model's store owner.
 */
abstract class BaseWatermarkView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewModelStoreOwner {

    init {
        orientation = VERTICAL
    }

    override val viewModelStore: ViewModelStore = ViewModelStore()

    /** The row adapter, made once by [createAdapter]. */
    @get:JvmName("rowAdapter")
    val adapter: ListAdapter<WatermarkInfo, *> by lazy { createAdapter() }

    fun getAdapter(): ListAdapter<WatermarkInfo, *> = adapter

    private var listener: OnWatermarkListener? = null
    private var header: WeatherWatermarkLayout? = null
    private var job: Job? = null

    abstract fun getViewModel(): BaseWatermarkViewModel<T>

    /** The weather header and the view model, under the names the weather handler uses. */
    val weatherLayout: WeatherWatermarkLayout? get() = header
    val presenter: BaseWatermarkViewModel<T> get() = getViewModel()

    abstract fun createAdapter(): ListAdapter<WatermarkInfo, *>

    open fun createHeader(context: Context): WeatherWatermarkLayout? = null

    open fun getHeaderViewParent(): ViewGroup = this

    /** Shows the rows and the weather, and hands the custom line and the map switch to the host. */
    open fun bindUiState(uiState: WatermarkUiState<T>) {
        adapter.submitList(uiState.dataList)
        header?.showWeather(uiState.weather.data)
        listener?.onCustomContent(uiState.customContent)
        listener?.onMapControl(uiState.mapControl)
    }

    /** The state to save, as the template view writes it to JSON. */
    fun getUiState(): WatermarkUiState<T> = getViewModel().uiState.value

    fun setOnWatermarkListener(listener: OnWatermarkListener) {
        this.listener = listener
    }

    /**
     * The header goes in after attaching, once the subclass has built its own views; the rows are
     * built from the state held (a missing place shows as the GPS status), and the state and the
     * place of the device (or the one picked) are followed from then on.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            if (header == null) {
                header = createHeader(context)?.also { getHeaderViewParent().addView(it, 0) }
            }
            getViewModel().refresh()
            job?.cancel()
            job = CoroutineScope(Dispatchers.Main.immediate).launch {
                launch { LocationManager.watermarkLocation.collect { getViewModel().updateLocation(it) } }
                getViewModel().uiState.collect { bindUiState(it) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }
}

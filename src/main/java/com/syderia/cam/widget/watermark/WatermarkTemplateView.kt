/*
 * Hosts the watermark editor: one chosen template inside flWatermark, an optional bottom strip, a
 * logo and a map card, all placed on a canvas that can rotate. The view is its own LifecycleOwner.
 * Attach sets CREATED, window visibility moves it to RESUMED or STARTED, and detach drops it to
 * CREATED or DESTROYED. The map view's pause, resume and destroy calls follow this lifecycle, and
 * so do the logo and location collectors. Device rotation arrives through an orientation tracker
 * and setRotate, which posts the size swap and canvas rotation. getWatermarkBitmap draws the whole
 * view, with the strip's edit background cleared, into a bitmap.
 */
package com.syderia.cam.widget.watermark

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import androidx.activity.result.LogTag
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.watermark.settings.WatermarkSettings
import appcontext.AppContextHolder
import databinding.WatermarkListBinding
import app.watermark.model.BottomWmModel
import app.watermark.bottom.BottomContentCodeView
import app.watermark.bottom.BottomDualContentView
import app.watermark.bottom.BottomTimeContentView
import app.watermark.bottom.BottomWatermarkDisplay
import app.watermark.clean.CleanCompanyWatermarkView
import app.watermark.clean.CleanTitleWatermarkView
import app.watermark.clean.CompanyWatermarkView
import app.watermark.clean.TimeWatermarkView
import clockin.ClockInDetailView
import clockin.ClockInMinuteView
import clockin.ClockInSecondView
import clockin.ClockInWeatherView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.google.gson.internal.pzwmr_2
import com.syderia.common.ext.getResString
import com.syderia.common.ext.hide
import com.syderia.common.ext.isLogEnabled
import com.syderia.common.ext.setShown
import com.syderia.common.ext.show
import com.syderia.common.ext.string
import com.syderia.common.ext.toJson
import com.syderia.common.util.OrientationTracker
import com.syderia.drawable.model.WatermarkTextModel
import com.syderia.location.LocationManager
import com.syderia.model.CustomContentInfo
import com.syderia.model.LogoPosition
import com.syderia.model.state.MapControlInfo
import com.syderia.model.state.SwitchType
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.OnWatermarkListener
import com.syderia.ui.edit.WatermarkEditDialog
import com.syderia.ui.logo.LogoStateHolder
import com.xaydwl.timephoto.wmcam.R
import app.databinding.EditorBinding
import app.databinding.MapCardBinding
import app.watermark.festival.DragonBoatFestivalWidget
import app.watermark.festival.FamilyReunionFestivalWidget
import app.watermark.festival.SpringFestivalWidget
import app.watermark.festival.QingMingFestivalWidget
import imageloader.ImageLoader
import image.loader.ImageOptions
import inspection.view.InspectionWatermarkView1
import inspection.view.InspectionWatermarkView2
import inspection.view.InspectionWatermarkView3
import inspection.view.InspectionWatermarkView4
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logger.Logger
import app.watermark.project.Project1WatermarkView
import app.watermark.project.Project2WatermarkView
import app.watermark.project.Project3WatermarkView
import app.watermark.project.Project4WatermarkView
import watermark.widget.style.ClockWeatherWatermarkView
import watermark.widget.style.TextListWatermarkView
import watermark.widget.style.WatermarkItemDecoration
import watermark.widget.style.TimeWeatherWatermarkView
import watermark.widget.style.TwoLineTimeWatermarkView
import app.watermark.drawable.TiledTextDrawable
import obderia.DepartmentCompanyWatermarkView
import obderia.StoreNameWatermarkView
import obderia.CourtWatermarkView
import obderia.LineWatermarkView
import ui.work.WorkWatermarkView1
import ui.work.WorkWatermarkView2
import ui.work.WorkWatermarkView3
import ui.work.WorkWatermarkView4
import kotlin.math.abs

/**
 * The LifecycleOwner here is driven only by this view's own callbacks: onAttachedToWindow,
 * onWindowVisibilityChanged and onDetachedFromWindow each set the registry state directly.
 */
class WatermarkTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleOwner {

    companion object {
        const val DEFAULT_INDEX = 0

        /** Applies the rotation set in lastRotateAngle (posted by the camera screens). */
        @JvmStatic
        fun applyLastRotation(view: WatermarkTemplateView) = view.setRotateImpl(view.lastRotateAngle)
    }

    /**
     * Lazy, but forced during construction, because the init block below reads lifecycle, which
     * returns this registry.
     */
    private val mLifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }
    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this view.
     * Property initializers run in declaration order, so restBottomMargin further down can already
     * read this binding.
     */
    val mBinding: EditorBinding = EditorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each read of orientationHelper builds a new tracker. This lazy keeps one instance, so attach
     * enables and detach disables the same orientation listener.
     */
    private val mOrientationHelper: OrientationTracker by lazy {
        orientationHelper
    }

    /**
     * Read only through mOrientationHelper; reading it directly elsewhere would create a second,
     * unregistered tracker.
     */
    private val orientationHelper: OrientationTracker
        get() = WatermarkOrientationHelper(context)

    /**
     * Set by setBottomWatermark to the current strip and set to null when the strip is off.
     * getWatermarkBitmap uses it to clear and restore the strip background around a capture.
     */
    var contentView: BottomWatermarkDisplay? = null
    /**
     * The last bitmap getBitmap drew successfully, returned instead when a later draw throws.
     */
    var cachedBitmap: Bitmap? = null
    /**
     * Stays null until onAttachedToWindow inflates the map stub. Every map access goes through ?.
     * so map calls made before that do nothing.
     */
    var mapBinding: MapCardBinding? = null
    /**
     * Reset to null by updateMapLocation each time a new position is shown, just before a new
     * render callback is installed.
     */
    var snapshotBitmap: Bitmap? = null

    /**
     * -1 matches no real angle, so the first setRotate passes the equality check even for 0. For
     * example, setWatermarkStyle calling setRotate(0) on a fresh view does rotate.
     */
    var lastRotateAngle = -1
    /**
     * While false, setRotate ignores every angle, including the initial one reported on attach.
     */
    var rotationEnabled = true
    /**
     * The single bottom-margin animator. animateBottomMargin cancels it before starting a new one,
     * so two margin animations never run at once.
     */
    private var animator: ValueAnimator? = null
    var rotationReady = true
    var layoutReady = true
    /**
     * While true, setRotate ignores angle changes. Setting it back to false does not re-apply an
     * angle that arrived meanwhile.
     */
    var wmEditShow = false
        private set

    /** The binding under the name the animator listeners and the camera screens use. */
    val binding: EditorBinding get() = mBinding

    /** Whether a pinch zooms the watermark. */
    var scaleEnabled: Boolean
        get() = mBinding.dzrController.scaleEnabled
        set(value) {
            // The flag is stored in dzrController; this property only forwards to it.
            mBinding.dzrController.scaleEnabled = value
        }

    /**
     * The default JVM getter name for customWm would be getCustomWm, which clashes with the
     * getCustomWm() function below, so the getter gets another name.
     */
    @get:JvmName("customWmView")
    val customWm: ViewGroup get() = getCustomWm()

    /**
     * Renamed for the same reason: the default getter name would clash with
     * getWatermarkJsonInfo().
     */
    @get:JvmName("watermarkJsonInfoValue")
    val watermarkJsonInfo: String? get() = getWatermarkJsonInfo()

    /**
     * The map view follows this view's lifecycle. Pausing the lifecycle pauses the map, resuming
     * resumes it, and destroying it destroys the map, removes the render callback set in
     * updateMapLocation, drops this observer and stops the margin animator.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                mapBinding?.mapView?.onPause()
            }

            override fun onResume(owner: LifecycleOwner) {
                mapBinding?.mapView?.onResume()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                mapBinding?.mapView?.onDestroy()
                // Clearing the render callback stops the destroyed map from calling back into this
                // view.
                mapBinding?.mapView?.map?.setOnMapRenderCallbadk(null)
                lifecycle.removeObserver(this)
                cancelAnimators()
            }
        })
    }

    /** The stored bottom strip, set each time the screen resumes: again on return from its setting page. */
    private val bottomStripObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) setBottomWatermark(WatermarkSettings.bottomWmInfo)
    }

    /**
     * An inner class, so that rotation reports from the tracker reach this view's setRotate and
     * pass its guards.
     */
    inner class WatermarkOrientationHelper(context: Context) : OrientationTracker(context) {
        override fun onRotationChanged(rotation: Int) = setRotate(rotation)
    }

    /**
     * Draws the whole view at its current width and height. createBitmap runs outside the try, so
     * the view must be laid out with a non-zero size first, because Bitmap.createBitmap rejects a
     * 0 dimension.
     */
    fun getBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply {
            // clearBits 0 and setBits anti-alias plus bitmap filtering: smooth edges and scaled
            // images in the capture.
            drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        }
        return try {
            draw(canvas)
            // Each successful draw replaces the fallback kept in cachedBitmap.
            bitmap.also { cachedBitmap = it }
        } catch (e: Exception) {
            if (isLogEnabled) {
                Logger.error("[${LogTag.of(Logger, "WatermarkTemplateView")}] getBitmap error: $e", e)
            }
            // On a draw error the previous capture is returned. If no draw has succeeded yet,
            // cachedBitmap is null and the !! throws.
            cachedBitmap!!
        }
    }

    /**
     * The container in which setWatermarkStyle places the template as child 0.
     */
    fun getCustomWm(): ViewGroup = mBinding.flWatermark

    /**
     * Every lifecycle read, including lifecycleScope and flowWithLifecycle here, goes to the
     * registry.
     */
    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    /**
     * Child 0 is the template, because setWatermarkStyle clears the container before adding it and
     * the custom-content text is added later. Returns null when there is no child or it is not a
     * BaseWatermarkView.
     */
    fun getWatermarkJsonInfo(): String? =
        (mBinding.flWatermark.getChildAt(0) as? BaseWatermarkView<*>)?.getUiState()?.toJson()

    /**
     * Order matters here: the map stub is inflated and the map set up before the collectors start,
     * because both collectors touch mapBinding.
     */
    override fun onAttachedToWindow() {
        // Set before super. This view's window visibility callback then moves the registry on to
        // STARTED or RESUMED.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onAttachedToWindow()

        mBinding.flBottomWm.setOnClickListener(DebouncedClickListener(mBinding.flBottomWm, this))
        // A LifecycleRegistry brings a newly added observer up to its current state. If the host
        // is already resumed, the observer gets ON_RESUME right away and the strip is built on
        // attach as well.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(bottomStripObserver)
        // A custom click on the controller opens the edit dialog for this view.
        mBinding.dzrController.setOnCustomClickListener { WatermarkEditDialog.show(this) }

        // After the stub inflates it removes itself, so its parent is null. On a later attach
        // takeIf skips inflating again, and mapBinding keeps the first binding.
        mBinding.mapViewStub.takeIf { it.parent != null }?.inflate()?.let { mapViewRoot ->
            mapBinding = MapCardBinding.bind(mapViewRoot)
        }

        // Map setup: scale and zoom controls hidden, normal map type, zoom 16, all gestures off,
        // my-location on, then centred on the last known position.
        mapBinding?.mapView?.run {
            showScaleControl(false)
            showZoomControls(false)
            map?.run {
                mapType = BaiduMap.MAP_TYPE_NORMAL
                setMapStatus(MapStatusUpdateFactory.zoomTo(16f))
                uiSettings.setZoomGesturesEnabled(false)
                uiSettings.setAllGesturesEnabled(false)
                isMyLocationEnabled = true
                setMapStatus(MapStatusUpdateFactory.zoomTo(16f))
                // Starts from the stored position. locationFlow below moves the marker as fixes
                // arrive.
                updateMapLocation(LocationManager.getLastLatLng())
                // Hide the map's built-in logo / zoom controls
                mapBinding?.mapView?.getChildAt(1)
                    ?.takeIf { it is ImageView || it is ZoomControls }
                    ?.visibility = View.GONE
            }
        }

        // Collects only while this view's own lifecycle is at least STARTED, that is after the
        // window visibility report and before detach. The job lives in this view's lifecycleScope,
        // so detach ends it.
        LogoStateHolder.logoInfoState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { info ->
                mBinding.ivLogo.let {
                    // Visible logo: load the image, then place the logo and the map card on
                    // opposite top corners, then apply alpha, size and stroke.
                    if (info.show) {
                        it.show()
                        ImageLoader.load(it, info.logoUrl, ImageOptions.Builder().apply {
                            size = pzwmr_2.dimensionPixelSize(R.dimen.dp_6)
                        }.build())
                        // TopLeft puts the logo at the start and the card at the end, TopRight
                        // mirrors that, and Center pins the logo to all four parent edges with the
                        // card at the end. Any other position leaves both constraints as they
                        // were.
                        when (info.position) {
                            LogoPosition.TopLeft -> {
                                mBinding.logoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    // Clearing bottom and end leaves start and top as the only
                                    // anchors, so an earlier Center or TopRight placement cannot
                                    // pull the logo away.
                                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                                    leftMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                                    topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                                    rightMargin = 0
                                }
                                mapBinding?.mapCard?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToStart = ConstraintLayout.LayoutParams.UNSET
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                                    leftMargin = 0
                                    rightMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                                }
                            }
                            LogoPosition.TopRight -> {
                                mBinding.logoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    startToStart = ConstraintLayout.LayoutParams.UNSET
                                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                                    topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                                    leftMargin = 0
                                    rightMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                                }
                                mapBinding?.mapCard?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                                    topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                                    leftMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                                    rightMargin = 0
                                }
                            }
                            LogoPosition.Center -> {
                                mBinding.logoContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    topMargin = 0
                                    leftMargin = 0
                                    rightMargin = 0
                                }
                                mapBinding?.mapCard?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    startToStart = ConstraintLayout.LayoutParams.UNSET
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                                    leftMargin = 0
                                    rightMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                                }
                            }
                            else -> Unit
                        }
                        it.alpha = info.alpha
                        it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            // The width is the dp_58 size times sizeRatio, and the height is that
                            // base divided by whRatio, then times sizeRatio. Example: a base of
                            // 174 px, sizeRatio 1 and whRatio 2 give 174 × 87.
                            width = (pzwmr_2.dimensionPixelSize(R.dimen.dp_58) * info.sizeRatio).toInt()
                            height = (pzwmr_2.dimensionPixelSize(R.dimen.dp_58) / info.whRatio * info.sizeRatio).toInt()
                        }
                        mBinding.viewStroke.visibility = if (info.showStroke) View.VISIBLE else View.GONE
                    } else {
                        // With no logo, the map card goes to the top end corner, the same as under
                        // TopLeft and Center.
                        it.hide()
                        mapBinding?.mapCard?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            startToStart = ConstraintLayout.LayoutParams.UNSET
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_14)
                            leftMargin = 0
                            rightMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_20)
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Each non-null location fix re-centres the map and replaces the marker. Null values are
        // skipped.
        LocationManager.locationFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { loc ->
                loc?.let { updateMapLocation(LatLng(it.latitude, it.longitude)) }
            }
            .launchIn(lifecycleScope)

        // The display is set before the listener is enabled. The immediate call applies the
        // display's current rotation, mapped to degrees through ORIENTATION_DEGREES, without
        // waiting for a sensor event.
        mOrientationHelper.apply {
            display = ViewCompat.getDisplay(this@WatermarkTemplateView)
            orientationListener.enable()
            onRotationChanged(OrientationTracker.ORIENTATION_DEGREES[display!!.rotation])
        }
    }

    override fun onDetachedFromWindow() {
        // DESTROYED passes through pause, stop and destroy, so the observer pauses and then
        // destroys the map. It also cancels lifecycleScope, which ends the collectors started in
        // onAttachedToWindow.
        // That is for a view whose screen has stopped. While the screen still runs, the view can be
        // added again (the map stub above is kept for that), so it only drops to CREATED: the map
        // pauses, and the collectors end here and start again on the next attach (a DESTROYED
        // registry can never move up again).
        val hostRunning = findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
        // With no tree owner, the safe call yields null, and comparing null with true is false, so
        // the registry goes to DESTROYED.
        mLifecycleRegistry.currentState = if (hostRunning) Lifecycle.State.CREATED else Lifecycle.State.DESTROYED
        // cancelChildren cancels only the launched jobs and leaves the scope's job alive, so the
        // next attach can launch its collectors into the same lifecycleScope.
        if (hostRunning) lifecycleScope.coroutineContext.cancelChildren()
        // Pairs with the addObserver on attach, so a detached view is not rebuilt when the host
        // resumes.
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(bottomStripObserver)
        super.onDetachedFromWindow()
        // Disables the same tracker instance that attach enabled, because the lazy holds one
        // instance.
        mOrientationHelper.apply {
            orientationListener.disable()
            display = null
        }
    }

    /**
     * VISIBLE gives RESUMED, which resumes the map through the observer. INVISIBLE or GONE gives
     * STARTED, which pauses the map while the collectors keep running.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        mLifecycleRegistry.currentState =
            if (visibility == View.VISIBLE) Lifecycle.State.RESUMED else Lifecycle.State.STARTED
    }

    /**
     * cancel reports cancel and end to any listeners still attached. Removing them afterwards
     * means this animator sends nothing more to this view.
     */
    fun cancelAnimators() {
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
    }

    /**
     * Example: width 1080 and height 1440 give xOffset 180. At 90 or 270 degrees the root becomes
     * 1440 × 1080 and the canvas is shifted by −180 in x and +180 in y, then rotated about the
     * view's centre.
     */
    private fun setRotateImpl(rotateAngle: Int) {
        val xOffset = abs(width - height) / 2f
        pivotX = width / 2f
        pivotY = height / 2f
        // In landscape the root swaps its size and is shifted back to stay centered
        mBinding.root.layoutParams = mBinding.root.layoutParams.apply {
            if (rotateAngle == 90 || rotateAngle == 270) {
                width = this@WatermarkTemplateView.height
                height = this@WatermarkTemplateView.width
                mBinding.canvas.translationX = -xOffset
                mBinding.canvas.translationY = xOffset
            } else {
                width = this@WatermarkTemplateView.width
                height = this@WatermarkTemplateView.height
                mBinding.canvas.translationX = 0f
                mBinding.canvas.translationY = 0f
            }
        }
        // Resetting these offsets makes the watermark start from its laid-out place after every
        // rotation.
        mBinding.flWatermark.translationX = 0f
        mBinding.flWatermark.translationY = 0f
        // The controller gets the same angle, so its handling matches the rotated canvas.
        mBinding.dzrController.setRotateAngle(rotateAngle)
        mBinding.canvas.rotation = rotateAngle.toFloat()
        // The root's new layout params only take effect on the next layout pass.
        requestLayout()
    }

    /**
     * Clears the strip background, waits, captures, then restores the edit background. The capture
     * therefore runs at least 30 ms after clearing. With no strip, contentView is null and only
     * the pause and the capture happen.
     */
    suspend fun getWatermarkBitmap(): Bitmap {
        contentView?.clearBackground()
        delay(30)
        val bitmap = getBitmap()
        contentView?.setEditBackground()
        return bitmap
    }

    /** The watermark's bottom margin as laid out, where it stands while no dialog lifts it. */
    val restBottomMargin = (mBinding.flWatermark.layoutParams as ConstraintLayout.LayoutParams).bottomMargin.toFloat()

    /**
     * Animates from the margin as it stands now to the target over 200 ms. A running animation is
     * cancelled first, so a new call takes over from wherever the margin was left.
     */
    fun animateBottomMargin(newBottomMargin: Float) {
        val layoutParams = mBinding.flWatermark.layoutParams as ConstraintLayout.LayoutParams
        animator?.cancel()
        animator = ValueAnimator.ofFloat(layoutParams.bottomMargin.toFloat(), newBottomMargin).apply {
            duration = 200L
            addUpdateListener(BottomMarginUpdateListener(this@WatermarkTemplateView))
            start()
        }
    }

    /** The last picked template (WatermarkSettings), with its saved state from [json] when there is one. */
    fun applySavedWatermark(json: String?) {
        // Builds the stored template first, so that applyWatermarkJsonInfo finds it as child 0 of
        // flWatermark.
        WatermarkSettings.curWatermarkType.let { setWatermarkStyle(it.majorType, it.subType) }
        // A null or empty json keeps the template's defaults.
        if (!json.isNullOrEmpty()) applyWatermarkJsonInfo(json)
    }

    /**
     * Nothing happens when child 0 is not a BaseWatermarkView. A json that fails to parse is
     * logged and the current uiState is kept. Location and weather are pushed from uiState in
     * every case, including an empty string.
     */
    fun applyWatermarkJsonInfo(watermarkJsonInfo: String) {
        (mBinding.flWatermark.getChildAt(0) as? BaseWatermarkView<Any?>)?.getViewModel()?.run {
            if (watermarkJsonInfo.isNotEmpty()) {
                try {
                    uiState.value = parseUiState(watermarkJsonInfo)
                } catch (e: Exception) {
                    val simpleName = this::class.java.simpleName
                    if (isLogEnabled) {
                        Logger.error("[${LogTag.of(Logger, simpleName)}] parseUiState error!", e)
                    }
                }
            }
            updateLocation((uiState.value as WatermarkUiState<*>).location.data)
            updateWeather((uiState.value as WatermarkUiState<*>).weather.data)
        }
    }

    /**
     * Example: screenHeight 2000 and ratio 0.1 give a bottom margin of 200 px. Reassigning the
     * params makes the container lay out again.
     */
    fun setBottomMarginRatio(screenHeight: Float, ratio: Float) {
        val layoutParams = mBinding.flWatermark.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = (screenHeight * ratio).toInt()
        mBinding.flWatermark.layoutParams = layoutParams
    }

    /**
     * Each call replaces the strip. Type 2 and type 3 pick their own views; type 1 and any other
     * value use the code view. An empty content1 falls back to pzwmr_2.defaultBottomLine(type). An
     * empty content2 becomes a resource line only for type 2, and "" otherwise.
     */
    fun setBottomWatermark(info: BottomWmModel) {
        mBinding.flBottomWm.apply {
            removeAllViews()
            if (info.showBottomWm) {
                contentView = when (info.type) {
                    1 -> BottomContentCodeView(context)
                    2 -> BottomDualContentView(context)
                    3 -> BottomTimeContentView(context)
                    else -> BottomContentCodeView(context)
                }
                contentView?.apply {
                    // The id is set before adding, so the strip can be found by
                    // R.id.placeholder_bottom_wm.
                    getView().id = R.id.placeholder_bottom_wm
                    addView(getView())
                    setContent(info.content1.ifEmpty { pzwmr_2.defaultBottomLine(info.type) })
                    setSecondaryContent(info.content2.ifEmpty {
                        when (info.type) {
                            2 -> getResString(R.string.bottom_watermark_line_2)
                            else -> ""
                        }
                    })
                    setSecurityCodeVisible(info.showSecurity)
                    setSecurityCode(info.securityCode)
                }
            } else {
                // A null contentView makes getWatermarkBitmap skip the background swap.
                contentView = null
            }
        }
    }

    /**
     * Does nothing until the map exists. It resumes the map and hides the static image ivMap that
     * the snapshot step shows, so the live map is visible again. clear removes the old marker, so
     * there is only ever one.
     */
    fun updateMapLocation(latLng: LatLng) {
        val baiduMap = mapBinding?.mapView?.map ?: return
        mapBinding?.mapView?.onResume()
        mapBinding?.ivMap?.hide()
        baiduMap.clear()
        // If the marker icon cannot be created, the method ends after clear, leaving the map
        // without a marker and without recentering.
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_mark) ?: return
        baiduMap.addOverlay(MarkerOptions().position(latLng).icon(bitmap))
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
        mapBinding?.mapView?.map?.apply {
            snapshotBitmap = null
            // The old snapshot is dropped before the new render callback is installed, so
            // snapshotBitmap never holds an image of the previous position.
            setOnMapRenderCallbadk(MapSnapshotRenderCallback(this, this@WatermarkTemplateView))
        }
    }

    /**
     * Ignored while rotation is disabled, while the edit dialog is shown, or when the angle is
     * unchanged (a second 90 after 90 returns here). The angle is recorded at once, but the size
     * swap is posted to run later on the UI thread.
     */
    fun setRotate(rotateAngle: Int) {
        if (!rotationEnabled || wmEditShow || lastRotateAngle == rotateAngle) return
        lastRotateAngle = rotateAngle
        mBinding.root.post { setRotateImpl(rotateAngle) }
    }

    /**
     * Clears the container, sets the tiled-text overlay, builds the template for styleType and
     * styleIndex, wires its listener, adds it and resets rotation to 0. An unknown index falls
     * back to index 0's class for that type, and an unknown type falls back to
     * ClockWeatherWatermarkView.
     */
    fun setWatermarkStyle(styleType: Int, styleIndex: Int) {
        mBinding.flWatermark.removeAllViews()
        val textWatermark = mBinding.textWatermark
        // The text overlay is used only for type 0: index 1 shows it with a tiled background,
        // index 2 shows it as is, and any other index, or any other type, hides it.
        if (styleType == 0) {
            when (styleIndex) {
                1 -> textWatermark.apply {
                    show()
                    val textItems = arrayListOf(
                        WatermarkTextModel(
                            R.string.text_watermark_tip.string,
                            ContextCompat.getColor(AppContextHolder.context, R.color.color_9E9E9E_70)
                        ),
                        WatermarkTextModel(
                            R.string.text_watermark_tip.string,
                            ContextCompat.getColor(AppContextHolder.context, R.color.color_E4E4E4_30)
                        )
                    )
                    // Two lines of the same tip text in different colours, tiled with 40 passed to
                    // the drawable.
                    background = TiledTextDrawable(textItems, 40)
                }
                2 -> textWatermark.show()
                else -> textWatermark.hide()
            }
        } else {
            textWatermark.hide()
        }
        val view: BaseWatermarkView<*> = when (styleType) {
            0 -> when (styleIndex) {
                0 -> ClockWeatherWatermarkView(context)
                1 -> {
                    val view = TwoLineTimeWatermarkView(context)
                    // List-based templates get WatermarkListBinding inflated into them, and the
                    // template's own adapter is set on the list.
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                2 -> TextListWatermarkView(context)
                3 -> {
                    val view = TimeWeatherWatermarkView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                else -> ClockWeatherWatermarkView(context)
            }
            1 -> when (styleIndex) {
                0 -> ClockInDetailView(context)
                1 -> {
                    val view = ClockInSecondView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                2 -> {
                    val view = ClockInMinuteView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                3 -> {
                    val view = ClockInWeatherView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                else -> ClockInDetailView(context)
            }
            2 -> when (styleIndex) {
                0 -> WorkWatermarkView1(context)
                1 -> {
                    val view = WorkWatermarkView2(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    // This template takes a top margin on the list instead of
                    // WatermarkItemDecoration, as does WorkWatermarkView4 below.
                    recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_10)
                    }
                    view
                }
                2 -> WorkWatermarkView3(context)
                3 -> {
                    val view = WorkWatermarkView4(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_4)
                    }
                    view
                }
                else -> WorkWatermarkView1(context)
            }
            3 -> when (styleIndex) {
                0 -> Project1WatermarkView(context)
                1 -> {
                    val view = Project2WatermarkView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    // This template sets only the adapter: no item decoration and no margin.
                    binding.recyclerView.adapter = view.getAdapter()
                    view
                }
                2 -> {
                    val view = Project3WatermarkView(context)
                    val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), view)
                    val recyclerView = binding.recyclerView
                    recyclerView.adapter = view.getAdapter()
                    recyclerView.addItemDecoration(WatermarkItemDecoration())
                    view
                }
                3 -> Project4WatermarkView(context)
                else -> Project1WatermarkView(context)
            }
            4 -> when (styleIndex) {
                0 -> SpringFestivalWidget(context)
                1 -> QingMingFestivalWidget(context)
                2 -> DragonBoatFestivalWidget(context)
                3 -> FamilyReunionFestivalWidget(context)
                else -> SpringFestivalWidget(context)
            }
            5 -> when (styleIndex) {
                0 -> CleanTitleWatermarkView(context)
                1 -> CleanCompanyWatermarkView(context)
                2 -> CompanyWatermarkView(context)
                3 -> TimeWatermarkView(context)
                else -> CleanTitleWatermarkView(context)
            }
            6 -> when (styleIndex) {
                0 -> InspectionWatermarkView1(context)
                1 -> InspectionWatermarkView2(context)
                2 -> InspectionWatermarkView3(context)
                3 -> InspectionWatermarkView4(context)
                else -> InspectionWatermarkView1(context)
            }
            7 -> when (styleIndex) {
                0 -> DepartmentCompanyWatermarkView(context)
                1 -> StoreNameWatermarkView(context)
                2 -> CourtWatermarkView(context)
                3 -> LineWatermarkView(context)
                else -> DepartmentCompanyWatermarkView(context)
            }
            else -> ClockWeatherWatermarkView(context)
        }
        // Custom content and map switching from the template are handled by this view, because the
        // text and the map card live outside the template.
        view.setOnWatermarkListener(object : OnWatermarkListener {
            override fun onCustomContent(info: CustomContentInfo) {
                val flWatermark = mBinding.flWatermark
                // Found by id, so repeated calls reuse one text view. Because setWatermarkStyle
                // clears the container, each new template starts without it.
                var tvCustomContent: TextView? = flWatermark.findViewById(R.id.tv_custom_content)
                // Blank is judged on trimmed text, but the untrimmed text is shown. Example: title
                // "A" with content "  " shows just "A".
                if (info.title.trim().isNotEmpty() || info.content.trim().isNotEmpty()) {
                    if (tvCustomContent == null) {
                        tvCustomContent = LayoutInflater.from(context)
                            .inflate(R.layout.layout_custom_content, null, false) as AppCompatTextView
                        val params = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Anchored below the template, which gets the
                            // placeholder_watermark_content id before it is added.
                            topToBottom = R.id.placeholder_watermark_content
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_5)
                        }
                        flWatermark.addView(tvCustomContent, params)
                    } else {
                        tvCustomContent.show()
                    }
                    tvCustomContent.text = when {
                        info.title.trim().isNotEmpty() && info.content.trim().isNotEmpty() ->
                            "${info.title}：${info.content}"
                        info.title.trim().isNotEmpty() -> info.title
                        else -> info.content
                    }
                } else {
                    tvCustomContent?.hide()
                }
            }

            override fun onMapControl(info: MapControlInfo) {
                // Only SwitchType.ON shows the card and resumes the map. Any other value hides the
                // card and pauses the map.
                val visible = info.switchType == SwitchType.ON
                mapBinding?.mapCard?.setShown(visible)
                if (visible) mapBinding?.mapView?.onResume() else mapBinding?.mapView?.onPause()
            }
        })
        // Must match the topToBottom anchor used for the custom-content text.
        view.id = R.id.placeholder_watermark_content
        mBinding.flWatermark.addView(view)
        // Goes through setRotate's guards. If lastRotateAngle is already 0, or rotation is
        // disabled, or the edit dialog is shown, the layout is left as it is.
        setRotate(0)
    }

    /**
     * Only records the flag. setRotate reads it on each call, and no angle is re-applied here.
     */
    fun setWmEditShow(show: Boolean) {
        wmEditShow = show
    }
}

// Stand-in for the device's camera (a device is not rebuilt here): CameraX's own configuration point
// (CameraXConfig's camera factory) given two plain cameras, "0" at the back and "1" at the front.
// They hold no pipeline: a preview gets no frames, and a still capture hands ImageCapture a JPEG
// made here, PICTURE_WIDTH x PICTURE_HEIGHT in PICTURE_COLOR. Under Robolectric the camera2
// configuration that the app asks for (Camera2Config.defaultConfig) is this one (see robolectric.properties).
package devicestub.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.UseCase
import androidx.camera.core.CameraXConfig
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.impl.stabilization.VideoStabilization
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object StandInCamera {
    const val PICTURE_WIDTH = 640
    const val PICTURE_HEIGHT = 480
    val PICTURE_COLOR = Color.rgb(0, 128, 255)
    private val SIZE = Size(PICTURE_WIDTH, PICTURE_HEIGHT)

    /** Torch state and flash mode of the last camera used, for a look from outside. */
    var torchOn = false
        private set
    var lastFocusAction: FocusMeteringAction? = null
        private set

    /** Image readers by their surface: a capture request names the surface it writes to. */
    private val readers = HashMap<Surface, JpegReader>()

    class Provider : CameraXConfig.Provider {
        override fun getCameraXConfig(): CameraXConfig = CameraXConfig.Builder()
            .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory() }
            .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager }
            .setUseCaseConfigFactoryProvider { ConfigFactory }
            .build()
    }

    /** The picture the sensor "sees": one colour. */
    fun jpeg(): ByteArray {
        val bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(PICTURE_COLOR)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }

    private class Factory : CameraFactory {
        private val cameras = mapOf("0" to Camera("0", CameraSelector.LENS_FACING_BACK), "1" to Camera("1", CameraSelector.LENS_FACING_FRONT))
        private val coordinator = Coordinator()
        private val presence = LiveDataObservable<List<CameraIdentifier>>().apply { postValue(cameras.keys.map { CameraIdentifier.Factory.create(it) }) }
        override fun getCamera(cameraId: String): CameraInternal = cameras.getValue(cameraId)
        override fun getAvailableCameraIds(): Set<String> = cameras.keys
        override fun getCameraCoordinator(): CameraCoordinator = coordinator
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource() = presence
        override fun onCameraIdsUpdated(cameraIds: List<String>) {}
    }

    private class Coordinator : CameraCoordinator {
        private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) {}
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode() = mode
        override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun shutdown() {}
        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    private class Camera(id: String, facing: Int) : CameraInternal {
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        private val info = Info(id, facing)
        private val control = Control()
        /**
         * The camera goes straight from closed to open, while Camera2's passes through an opening
         * state and opens the device asynchronously.
         */
        override fun open() { state.postValue(CameraInternal.State.OPEN); info.cameraState.postValue(CameraState.create(CameraState.Type.OPEN)) }
        override fun close() { state.postValue(CameraInternal.State.CLOSED); info.cameraState.postValue(CameraState.create(CameraState.Type.CLOSED)) }
        override fun release(): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun getCameraState() = state
        override fun attachUseCases(useCases: Collection<UseCase>) {
            useCases.forEach { it.onSessionStart() }
            open()
        }
        override fun detachUseCases(useCases: Collection<UseCase>) = useCases.forEach { it.onSessionStop() }
        override fun getCameraControlInternal(): CameraControlInternal = control
        override fun getCameraInfoInternal(): CameraInfoInternal = info
        override fun onUseCaseActive(useCase: UseCase) {}
        override fun onUseCaseInactive(useCase: UseCase) {}
        override fun onUseCaseUpdated(useCase: UseCase) {}
        override fun onUseCaseReset(useCase: UseCase) {}
    }

    private class Info(private val id: String, private val facing: Int) : CameraInfoInternal {
        val cameraState = MutableLiveData(CameraState.create(CameraState.Type.CLOSED))
        val torch = MutableLiveData(0)
        override fun getCameraId() = id
        override fun getLensFacing() = facing
        override fun getSensorRotationDegrees() = 0
        /**
         * relativeRotation is ignored and 0 comes back, whereas CameraX works the rotation out
         * from it and the sensor's orientation.
         */
        override fun getSensorRotationDegrees(relativeRotation: Int) = 0
        override fun hasFlashUnit() = facing == CameraSelector.LENS_FACING_BACK
        override fun getTorchState(): LiveData<Int> = torch
        /**
         * A fresh LiveData fixed at 1x on each call; CameraX hands out one LiveData that follows
         * zoom changes.
         */
        override fun getZoomState(): LiveData<ZoomState> = MutableLiveData(Zoom)
        override fun getExposureState(): ExposureState = Exposure
        override fun getCameraState(): LiveData<CameraState> = cameraState
        override fun getImplementationType() = "stand-in"
        override fun getCameraSelector(): CameraSelector = CameraSelector.Builder().requireLensFacing(facing).build()
        /**
         * Unit rather than camera2's CameraCharacteristics, so code that casts this result to
         * CameraCharacteristics fails here.
         */
        override fun getCameraCharacteristics(): Any = Unit
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {}
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {}
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider(): EncoderProfilesProvider = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats(): Set<Int> = setOf(ImageFormat.JPEG, ImageFormat.PRIVATE, ImageFormat.YUV_420_888)
        override fun getSupportedResolutions(format: Int): List<Size> = listOf(SIZE)
        override fun getSupportedHighResolutions(format: Int): List<Size> = emptyList()
        override fun getSupportedDynamicRanges(): Set<DynamicRange> = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges(): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size): Set<Range<Int>> = emptySet()
        override fun getSupportedHighSpeedResolutions(): List<Size> = emptyList()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>): List<Size> = emptyList()
        override fun getSensorRect() = Rect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT)
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
    }

    private class Control : CameraControlInternal {
        private var flash = 2
        /**
         * Only torchOn changes; Info's torch LiveData keeps its first value, so getTorchState
         * never reports the torch on, unlike CameraX.
         */
        override fun enableTorch(torch: Boolean): ListenableFuture<Void> {
            torchOn = torch
            return Futures.immediateFuture(null)
        }
        /**
         * Focus is reported as succeeded at once, whatever the action, where CameraX runs the
         * metering and may report it unsuccessful.
         */
        override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> {
            lastFocusAction = action
            return Futures.immediateFuture(FocusMeteringResult.create(true))
        }
        override fun cancelFocusAndMetering(): ListenableFuture<Void> = Futures.immediateFuture(null)
        /**
         * Any ratio succeeds and nothing changes; CameraX fails the future with
         * IllegalArgumentException for a ratio outside the zoom range, here 1 to 1.
         */
        override fun setZoomRatio(ratio: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
        override fun setLinearZoom(linearZoom: Float): ListenableFuture<Void> = Futures.immediateFuture(null)
        /**
         * Any index is handed back as applied though the range is 0 to 0; CameraX fails the future
         * with IllegalArgumentException for an index out of range.
         */
        override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> = Futures.immediateFuture(value)
        override fun getFlashMode() = flash
        override fun setFlashMode(flashMode: Int) { flash = flashMode }
        override fun addZslConfig(sessionConfigBuilder: SessionConfig.Builder) {}
        override fun clearZslConfig() {}
        override fun setZslDisabledByUserCaseConfig(disabled: Boolean) {}
        override fun isZslDisabledByByUserCaseConfig() = true
        override fun getSessionConfig(): SessionConfig = SessionConfig.defaultEmptySessionConfig()
        override fun addInteropConfig(config: Config) {}
        override fun clearInteropConfig() {}
        override fun getInteropConfig(): Config = OptionsBundle.emptyBundle()

        /** The sensor's picture goes to the reader behind each request's surface. */
        override fun submitStillCaptureRequests(captureConfigs: List<CaptureConfig>, captureMode: Int, flashType: Int): ListenableFuture<List<Void?>> {
            for (config in captureConfigs) {
                for (surface in config.surfaces) {
                    readers[surface.surface.get()]?.deliver(jpeg(), config.tagBundle)
                }
            }
            return Futures.immediateFuture(captureConfigs.map { null })
        }
    }

    private object Zoom : ZoomState {
        override fun getZoomRatio() = 1f
        override fun getMaxZoomRatio() = 1f
        override fun getMinZoomRatio() = 1f
        override fun getLinearZoom() = 0f
    }

    private object Exposure : ExposureState {
        override fun getExposureCompensationIndex() = 0
        override fun getExposureCompensationRange() = Range(0, 0)
        override fun getExposureCompensationStep() = Rational.ZERO
        override fun isExposureCompensationSupported() = false
    }

    /** Every stream gets the sensor's one size. */
    private object SurfaceManager : CameraDeviceSurfaceManager {
        /**
         * Format and size are ignored and every stream gets a JPEG-type configuration, where
         * Camera2's gives each image format its own type.
         */
        override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase) =
            SurfaceConfig(SurfaceConfig.ConfigType.JPEG, SurfaceConfig.ConfigSize.PREVIEW, streamUseCase)
        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, videoStabilization: VideoStabilization,
            hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(
            newUseCaseConfigsSupportedSizeMap.keys.associateWith { StreamSpec.builder(SIZE).setDynamicRange(DynamicRange.SDR).build() },
            existingSurfaces.associateWith { StreamSpec.builder(it.size).build() }, 30,
        )
        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    /** Use cases' defaults: no session options to unpack, and captures read from a [JpegReader]. */
    private object ConfigFactory : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config =
            MutableOptionsBundle.create().apply {
                insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
                insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
                insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig())
                insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig())
                if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                    insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, ImageReaderProxyProvider { w, h, f, max, _ -> JpegReader(w, h, f, max) })
                }
            }
    }

    /** The camera's output buffer for stills: holds the JPEGs written to its surface. */
    private class JpegReader(private val w: Int, private val h: Int, private val format: Int, private val max: Int) : ImageReaderProxy {
        private val surface = Surface(SurfaceTexture(0)).also { readers[it] = this }
        private val images = ArrayDeque<ImageProxy>()
        private var listener: ImageReaderProxy.OnImageAvailableListener? = null
        private var executor: Executor? = null

        /**
         * The queue has no limit and getMaxImages is not enforced, unlike an ImageReader, which
         * holds no more than maxImages images at a time.
         */
        fun deliver(jpeg: ByteArray, tags: TagBundle) {
            images.addLast(JpegImage(jpeg, tags))
            val l = listener ?: return
            executor?.execute { l.onImageAvailable(this) }
        }
        override fun acquireLatestImage(): ImageProxy? = images.removeLastOrNull()?.also { images.clear() }
        override fun acquireNextImage(): ImageProxy? = images.removeFirstOrNull()
        override fun close() { readers.remove(surface) }
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getImageFormat() = format
        override fun getMaxImages() = max
        override fun getSurface() = surface
        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            this.listener = listener
            this.executor = executor
        }
        override fun clearOnImageAvailableListener() { listener = null }
    }

    private class JpegImage(private val jpeg: ByteArray, private val tags: TagBundle) : ImageProxy, ImageInfo, ImageProxy.PlaneProxy {
        private var crop = Rect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT)
        private val time = System.nanoTime()
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT) }
        /**
         * Always JPEG at the picture's size, even when the reader holding it was made for another
         * format or size.
         */
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = PICTURE_HEIGHT
        override fun getWidth() = PICTURE_WIDTH
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(this)
        override fun getImageInfo(): ImageInfo = this
        /**
         * No android.media.Image stands behind it, where CameraX's images from an ImageReader wrap
         * one.
         */
        override fun getImage() = null
        override fun getTagBundle() = tags
        override fun getTimestamp() = time
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
    }
}

/*
 * The camera photo screen. onCreateView inflates the binding and builds a new CameraDelegator and
 * a lazy WatermarkDelegator for that view. onViewCreated then starts the camera, restores the
 * saved watermark, checks permissions and connects the top and bottom bar clicks to the
 * delegators, dialogs and payment. The watermark JSON is read from AppSettings when the view is
 * created and written back on pause and on view destruction. Captured photos arrive through the
 * activity-scoped state flow and open the result screen.
 */
package com.syderia.cam.ui.main.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.cam.ui.main.PhotoBindingHelper
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.main.delegator.DefaultCameraOptions
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.main.viewmodel.MainViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModelFactory
import com.syderia.common.ext.applyStatusBarStyle
import com.syderia.member.BaseVipFragment
import com.syderia.setting.dialog.SettingDialog
import dialog.PhotoSourceDialog
import com.xaydwl.timephoto.wmcam.R
import com.syderia.cam.ui.main.fragment.ContentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.AppSettings

class PhotoFragment : BaseVipFragment() {

    /**
     * Scoped to this fragment and built by the factory with false; onResume asks it to refresh
     * each time the screen returns.
     */
    private val cameraSettingViewModel: CameraSettingViewModel by viewModels {
        CameraSettingViewModelFactory(false)
    }
    /**
     * Activity-scoped, so capture states set from outside this fragment reach the collector in
     * onViewCreated.
     */
    private val mainStateViewModel: FragmentViewModel by activityViewModels()

    lateinit var mBinding: ContentBinding

    @Suppress("unused")
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * 相机代理类，用于处理相机相关操作
     * Made in onCreateView for each new view, so it works on that view, not on a destroyed one.
     */
    lateinit var cameraDelegator: CameraDelegator
        private set

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is created; results go to LocationResultCallback.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            LocationResultCallback()
        )

    /**
     * 权限代理类，用于处理相机相关权限
     */
    private val permissionDelegator = PermissionDelegator(
        this,
        BindingSupplier(this),
        PermissionRecheck(this),
        CameraPreviewSupplier(this),
        PermissionRequestCallback(this),
        CameraSetupAction(this),
    )

    /**
     * Lazy for the same reason: it reads wmTemplate and cameraPreview from mBinding.
     * Made anew with each view in onCreateView, as cameraDelegator is.
     */
    internal lateinit var watermarkDelegator: Lazy<WatermarkDelegator>
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set first, because the CameraDelegator helper and the WatermarkDelegator
        // lambda below both read it.
        mBinding =
            ContentBinding.inflate(inflater, container, false)
        cameraDelegator =
            CameraDelegator(
                this,
                false,
                PhotoBindingHelper(mBinding),
                DefaultCameraOptions,
                PhotoCaptureCallback(this),
            )
        // Nothing is built until .value is read, which onViewCreated does right after startCamera,
        // so it always sees this view's wmTemplate and cameraPreview.
        watermarkDelegator = lazy {
            WatermarkDelegator(
                this,
                mBinding.wmTemplate,
                mBinding.cameraPreview
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        // Saved before super.onDestroyView. A null or empty JSON is skipped, so the last stored
        // watermark is kept rather than cleared.
        mBinding.wmTemplate.watermarkJsonInfo?.takeIf { it.isNotEmpty() }?.let {
            AppSettings.recordWatermarkJson(it)
        }
        super.onDestroyView()
    }

    /** Recorded again when the screen goes under another (the result screen, another tab), which reads it. */
    override fun onPause() {
        super.onPause()
        mBinding.wmTemplate.watermarkJsonInfo?.takeIf { it.isNotEmpty() }?.let { AppSettings.recordWatermarkJson(it) }
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on every resume, so settings changed while the screen was covered are
        // picked up on return.
        cameraSettingViewModel.refreshSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()

        // --- 初始化模块 ---
        cameraDelegator.startCamera()
        // Applies the JSON recorded by onPause or onDestroyView, so a recreated view shows the
        // same watermark as before.
        watermarkDelegator.value.applyWatermarkJson(AppSettings.watermarkJson)

        // 检查权限
        permissionDelegator.checkPermissions()

        // Album clicks go to PhotoAlbumClickListener, which holds this fragment.
        mBinding.cameraBottom.setOnAlbumClick(PhotoAlbumClickListener(this))

        mBinding.cameraTop.setOnVipClickListener {
            Pay.startPay(this@PhotoFragment)
        }

        mBinding.cameraTop.setOnSettingClickListener {
            SettingDialog().show(childFragmentManager, "setting")
        }
        // Each PhotoSourceDialog is marked as opened from the camera and gets a tag from the
        // current time, so the tags of successive dialogs differ. Its show, dismiss and opacity
        // callbacks go to handlers bound to this fragment.
        mBinding.cameraBottom.setOnWatermarkClick {
            PhotoSourceDialog().apply {
                arguments = bundleOf("from" to "camera")
                onShow = DialogShowHandler(this@PhotoFragment)
                onDismiss = DialogDismissHandler(this@PhotoFragment)
                onOpacityChanged = WatermarkOpacityHandler(this@PhotoFragment)
            }.show(childFragmentManager, System.currentTimeMillis().toString())
        }
        mBinding.cameraBottom.setOnAddressClick(LocationSettingClickListener(this))
        // Lens and flash changes go through cameraDelegator, the instance built for the current
        // view.
        mBinding.cameraBottom.setOnLenFacingClick {
            cameraDelegator.changeCameraLens()
        }

        mBinding.cameraTop.setOnFlashClickListener {
            cameraDelegator.changeCameraFlash()
        }

        // Collection stops below STARTED and restarts on return; only CapturePhoto states are
        // acted on.
        // It ends with the view, so a view made again has one collector, not two.
        mainStateViewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is CameraUiState.CapturePhoto -> {
                        // Only the URI's path is passed on, and showPictureResult applies !! to
                        // it, so a capture URI must carry a path.
                        showPictureResult(it.uri)
                    }

                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /** A photo taken here opens on the picture result screen. */
    private fun showPictureResult(uri: Uri) = PictureResultHandler(this).invoke(uri.path!!)

    /**
     * Both the trial tip and the VIP entry are hidden for vendors that are not restricted. For
     * restricted vendors they show only when the user is not VIP. The live pay state is used
     * first, and UserPrefs.isVip only when it has no value. Example: restricted vendor, payState
     * null, UserPrefs.isVip false gives an inner false, negated to true, so both are shown.
     */
    override fun updateVipState() {
        // 不受限的渠道按会员处理，隐藏会员入口
        mBinding.cameraBottom.setTrialTipVisible(
            !(if (!BlackAreaChecker.isRestrictedVendor()) {
                true
            } else {
                Pay.payState.value?.isVip ?: UserPrefs.isVip
            })
        )
        mBinding.cameraTop.setVipVisible(
            !(if (!BlackAreaChecker.isRestrictedVendor()) {
                true
            } else {
                Pay.payState.value?.isVip ?: UserPrefs.isVip
            })
        )
    }
}

/*
 * Runs a camera screen that builds a puzzle from several shots with a watermark overlay.
 * onCreateView inflates the binding and makes fresh lazy camera and watermark delegates.
 * onViewCreated starts two lifecycle-bound flow collectors, starts the camera, restores the saved
 * watermark, checks permissions and wires the buttons. The binding must exist before either
 * delegate is read, so nothing may touch them before onCreateView. The watermark JSON is saved on
 * pause and on view destruction, and the shared puzzle state and kept shots are cleared when the
 * view goes.
 */
package com.syderia.cam.ui.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentPuzzleBinding
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import com.tools.pay.Pay
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.cam.ui.main.delegator.PermissionDelegator
import com.syderia.cam.ui.main.delegator.WatermarkDelegator
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.main.viewmodel.MainViewModel
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.cam.ui.puzzle.viewmodel.PuzzleViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModel
import com.syderia.cam.ui.setting.viewmodel.CameraSettingViewModelFactory
import com.syderia.common.ext.applyStatusBar
import com.syderia.common.ext.bindAddressView
import com.syderia.common.ext.bindSaveView
import settings.AppSettings
import com.syderia.member.BaseVipFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PuzzleFragment : BaseVipFragment() {
    internal lateinit var mBinding: FragmentPuzzleBinding
    
    /**
     * Scoped to the activity, so it outlives this view and is shared with other fragments of that
     * activity; this is why onDestroyView resets it.
     */
    internal val puzzleViewModel by activityViewModels<PuzzleViewModel>()
    /**
     * Holds the Lazy itself rather than delegating with by, so callers read it through .value, as
     * onResume does.
     */
    internal val settingViewModel = viewModels<CameraSettingViewModel> { CameraSettingViewModelFactory(true) }
    internal val mainViewModel by viewModels<MainViewModel>()
    /**
     * Activity-scoped, unlike mainViewModel just above, which belongs to this fragment alone.
     */
    private val mainStateViewModel by activityViewModels<FragmentViewModel>()
    
    private var autoSaveWithWatermark = true
    /** False while a shot is being added: the camera takes no other. */
    var isPuzzleReady = true
    /**
     * Lazy because it reads mBinding, which is only assigned in onCreateView; the first access is
     * in onViewCreated.
     * Both delegates are made anew with each view in onCreateView, so they work on that view, not
     * on a destroyed one.
     */
    internal lateinit var cameraDelegate: Lazy<CameraDelegator>
        private set
    internal lateinit var watermarkDelegate: Lazy<WatermarkDelegator>
        private set
    /**
     * Built at construction and given this fragment in each callback; permissions are only checked
     * in onViewCreated, after the camera has been started.
     */
    private val permissionDelegate = PermissionDelegator(
        this,
        PuzzleFragmentRootSupplier(this),
        androidx.camera.camera2.interop.SettingsReturnCallback(2, this),
        PuzzleFragmentViewSupplier(this),
        com.google.android.material.search.PuzzlePermissionCallback(this),
        CameraViewSetupAction(this)
    )
    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the fragment is created.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        com.syderia.cam.ui.main.fragment.LocationResultCallback()
    )
    /**
     * Kept across clicks until onDestroyView clears it.
     */
    internal val selectedBitmaps = ArrayList<Bitmap>()
    /**
     * The first read builds the CameraDelegator; a read before onCreateView throws, because
     * cameraDelegate is lateinit.
     */
    val cameraDelegator get() = cameraDelegate.value
    
    // ==================== Lifecycle ====================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentPuzzleBinding.inflate(inflater, container, false)
        cameraDelegate = lazy {
            CameraDelegator(
                this,
                true,
                PuzzleViewAccessor(mBinding),
                PuzzleReadyCheck(this),
                CameraDelegatorCallback(this)
            )
        }
        watermarkDelegate = lazy {
            WatermarkDelegator(
                this,
                mBinding.wmTemplate,
                mBinding.cameraPreview
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        // Read before super.onDestroyView, while the template view is still attached to the
        // binding; a null or empty result is skipped so the last good JSON is kept.
        val json = mBinding.wmTemplate.getWatermarkJsonInfo()
        if (!json.isNullOrEmpty()) {
            AppSettings.saveWatermarkJson(json)
        }
        super.onDestroyView()
        // Reset to a default model, so the next view of this fragment does not show the previous
        // puzzle.
        puzzleViewModel.modelState.update { PuzzleModel() }
        // The shots kept for it go too, or a view made again would merge them with its own.
        selectedBitmaps.clear()
    }

    /** Recorded again when the screen goes under another (another tab), which reads it. */
    override fun onPause() {
        super.onPause()
        persistWatermarkJson()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so setting changes made on another screen apply on return.
        settingViewModel.value.reloadSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBar(this)
        
        // Collection pauses below STARTED and resumes on restart, so no UI updates reach a stopped
        // view.
        // It ends with the view, so a view made again has one set of collectors.
        puzzleViewModel.model
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(puzzleModelObserver(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        mainStateViewModel.fragmentState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach(previewRefreshObserver(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        
        // This is the first read of cameraDelegator, so it also creates the delegate against the
        // current binding.
        cameraDelegator.startCamera()
        // Restores the JSON last stored by onPause or onDestroyView.
        watermarkDelegate.value.applyWatermarkJson(AppSettings.watermarkJson)
        permissionDelegate.checkPermissions()
        
        // Setup views
        mBinding.cameraBottom.binding.llChangeAddress.bindAddressView()
        mBinding.cameraBottom.binding.llSave.bindSaveView()
        
        // Anchor the lens-facing button to the start of the save button
        val face = mBinding.cameraBottom.binding.llLenFacing
        // Throws ClassCastException if the button's parent is not a ConstraintLayout; assigning
        // the params back in the next lines requests a new layout.
        val layoutParams = face.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.endToStart = mBinding.cameraBottom.binding.llSave.id
        face.layoutParams = layoutParams
        
        mBinding.tvPuzzleSetting.setOnClickListener(TakePictureClickListener(mBinding.tvPuzzleSetting, this))
        mBinding.cameraBottom.setOnAlbumClick(AlbumClickListener(this))
        mBinding.cameraBottom.setOnSaveClick(PuzzleFragmentSubmitClickListener(this))
        mBinding.cameraTop.setOnVipClickListener(MemberCenterClickListener(this))
        mBinding.cameraTop.setOnSettingClickListener(com.luck.picture.lib.adapter.PuzzleSettingClickListener(1, this))
        mBinding.cameraBottom.setOnWatermarkClick(CameraSourceDialogClickListener(this))
        mBinding.cameraBottom.setOnAddressClick(AddressChangeClickListener(this))
        mBinding.cameraBottom.setOnLenFacingClick(SwitchLensClickListener(this))
        mBinding.cameraTop.setOnFlashClickListener(CameraSettingBindClickListener(this))
        
        // Show the puzzle tip only once
        if (!AppSettings.puzzleTipShown) {
            val dlg = PuzzleTipDialog()
            // A timestamp tag keeps the tag distinct from any earlier dialog.
            dlg.show(childFragmentManager, System.currentTimeMillis().toString())
            // Set as soon as the dialog is shown, so it does not appear again even if it is closed
            // at once.
            AppSettings.puzzleTipShown = true
        }
    }

    override fun refreshVipVisibility() {
        // Outside a restricted vendor the user counts as VIP and the trial tip stays hidden.
        // Inside one, live pay state wins and stored prefs are the fallback. For example, with
        // payState null and UserPrefs.isVip false, v1 is false and the tip is shown.
        val v1 = if (BlackAreaChecker.isRestrictedVendor()) {
            val payInfo = Pay.payState.value
            payInfo?.isVip ?: UserPrefs.isVip
        } else true
        mBinding.cameraBottom.setTrialTipVisible(!v1)
        
        // Worked out by the same rule as v1, so the VIP entry in the top bar is shown exactly when
        // the trial tip is.
        val v2 = if (BlackAreaChecker.isRestrictedVendor()) {
            val payInfo = Pay.payState.value
            payInfo?.isVip ?: UserPrefs.isVip
        } else true
        mBinding.cameraTop.setVipVisible(!v2)
    }

    /**
     * Uses the same null-or-empty check as onDestroyView; it needs mBinding, so it must not run
     * before onCreateView.
     */
    fun persistWatermarkJson() {
        val json = mBinding.wmTemplate.getWatermarkJsonInfo()
        if (!json.isNullOrEmpty()) {
            AppSettings.saveWatermarkJson(json)
        }
    }
}

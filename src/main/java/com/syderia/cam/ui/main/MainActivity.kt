/*
 * Hosts the main screen's three tabs (puzzle, photo, video) and keeps them in step with
 * FragmentViewModel state. While STARTED, onCreate collects fragmentState twice: once to restyle
 * every tab label, and once, filtered to tabIndex changes, to swap the fragment in the container.
 * Tab clicks only write an index into the view model, so the screen follows state rather than
 * clicks. On launch it may ask for permissions, then for follow-up permissions after a short
 * delay. onResume and a location event refresh the permission flags held in the view model, and
 * onResume also throttles subscription refreshes.
 */
package com.syderia.cam.ui.main

import android.Manifest
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.annotation.EventRegister
import appcontext.AppContextHolder
import app.databinding.MainBinding
import com.tools.pay.Pay
import com.syderia.biz.export.app.LocationPermissionEvent
import com.syderia.cam.app.AnalyticsInitializer
import com.syderia.cam.helper.PermissionCallbacks
import com.syderia.cam.helper.PermissionGrantHandler
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.fragment.PhotoFragment
import com.syderia.cam.ui.main.state.FragmentState
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.cam.ui.puzzle.PuzzleFragment
import com.syderia.cam.ui.video.VideoRecordFragment
import com.syderia.common.ext.LocationPermissionUtil
import com.syderia.common.ext.StateValue
import com.syderia.common.ext.replaceFragment
import com.syderia.common.ext.setStatusBar
import com.syderia.common.ext.show
import com.syderia.member.MemberBaseActivity
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.permission.PermissionRequest
import settings.AppSettings

@EventRegister
class MainActivity : MemberBaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; the same root is used later
     * for posting HomeShowTask.
     */
    private val viewBinding: MainBinding by lazy { MainBinding.inflate(layoutInflater) }
    private val viewModel: FragmentViewModel by viewModels()
    /**
     * Set when the activity is created, so a resume within 5000 ms of launch skips the
     * subscription refresh.
     */
    private var lastResumeTime = SystemClock.elapsedRealtime()
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change goes to the view model, so state derived from it lives there.
        viewModel.updateConfiguration(newConfig)
    }
    companion object {
        /**
         * Index 1 is the photo tab, matching the when mapping and the click handlers below.
         */
        const val DEFAULT_TAB_INDEX = 1
        /**
         * Milliseconds to wait after the first permission request succeeds before rechecking and
         * asking for follow-up permissions.
         */
        const val LOCATION_PERMISSION_DELAY = 200L
    }

    var startTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window content in the recents screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(viewBinding.root)

        setStatusBar(this, true, false)
        // 监听 Fragment 状态变化
        viewModel.fragmentState.flowWithLifecycle(lifecycle,Lifecycle.State.STARTED)
            .onEach { state ->
                updateTabUI(state)
            }.launchIn(lifecycleScope)
        // Mapping to tabIndex before distinctUntilChanged means a fragment is replaced only when
        // the index changes. For example, a state that only flips isImmersive keeps index 1, so
        // PhotoFragment is not recreated. The filter sits downstream of flowWithLifecycle, so the
        // re-emission after returning to STARTED is also dropped.
        viewModel.fragmentState.flowWithLifecycle(lifecycle,Lifecycle.State.STARTED)
            .map { StateValue(FragmentState::tabIndex.get(it)) }
            .distinctUntilChanged()
            .onEach { (tabIndex) ->
                val fragment = when (tabIndex) {
                    0 -> PuzzleFragment()
                    1 -> PhotoFragment()
                    2 -> VideoRecordFragment()
                    else -> PhotoFragment() // 默认选中相机
                }

                // The fragment's class name is the tag, so each tab type has a distinct tag.
                replaceFragment(this,viewBinding.fragmentContainer.id, fragment, fragment.javaClass.name)
            }
            .launchIn(lifecycleScope)

        // 监听底部导航栏可见性变化
        viewModel.tabVisible
            .flowWithLifecycle(lifecycle,Lifecycle.State.STARTED)
            .onEach { isVisible ->
                viewBinding.tabContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            }
            .launchIn(lifecycleScope)

        // 设置点击监听器
        viewBinding.tabPhoto.setOnClickListener {
            // Clicks change only the index; the two collectors above redraw the tabs and swap the
            // fragment.
            viewModel.updateTabIndex(index = 1)
        }

        viewBinding.tabPuzzle.setOnClickListener {
            viewModel.updateTabIndex(index = 0)
        }

        viewBinding.tabVideo.setOnClickListener {
            viewModel.updateTabIndex(index = 2)
        }
        // Handle back press using OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(this))
        // Permissions are requested only while AppSettings.permissionAsked is false.
        if (!AppSettings.permissionAsked) {
            // 权限被拒绝的回调
            val denied: () -> Unit = {

                viewModel.updatePermissionState()
            }

            // 权限授予成功的回调
            val onSuccess: () -> Unit = {
                viewModel.updatePermissionState()
                lifecycleScope.launch {
                    // After the delay, the follow-up request runs only if hasAllPermissions is
                    // true on recheck; otherwise nothing more is asked.
                    delay(LOCATION_PERMISSION_DELAY)
                    val hasPermission = PermissionHelper.hasAllPermissions()
                    if (hasPermission) {
                        PermissionHelper.requestFollowUpPermissions(
                            permissionRequest = PermissionRequest().apply { activity = this@MainActivity },
                            activity = this@MainActivity,
                            callbacks =  PermissionCallbacks,
                            grantHandler = PermissionGrantHandler
                        )
                    }
                }
            }
            // Denial and success both refresh the view model's permission state; only success can
            // lead to follow-up permissions.
            PermissionHelper.requestPermissions(
                permissionRequest = PermissionRequest().apply { activity = this@MainActivity },
                activity = this,
                requestFirstTime = false,
                denied = denied,
                onSuccess = onSuccess
            )
        }
        AnalyticsInitializer.init(this)
        // HomeShowTask runs on the main thread 500 ms after posting, through the root view's
        // handler.
        viewBinding.root.postDelayed(HomeShowTask(), 500L)
    }

    /**
     * Pairs each tab view with its index. The selected tab is bold; in immersive mode every label
     * is white, otherwise the selected tab uses color_333333 and the others color_999999.
     */
    private fun updateTabUI(state: FragmentState) {
        val tabs = listOf(
            viewBinding.tabPhoto to 1,
            viewBinding.tabPuzzle to 0,
            viewBinding.tabVideo to 2
        )

        tabs.forEach { (view, position) ->
            val isSelected = state.tabIndex == position
            view.setBold(isSelected)
            if (state.isImmersive) {
                view.setTextColor(Color.WHITE)
            } else {
                view.setTextColor(
                    if (isSelected) ContextCompat.getColor(AppContextHolder.app, R.color.color_333333)
                    else ContextCompat.getColor(AppContextHolder.app, R.color.color_999999)
                )
            }
            val tabBinding = view.mBinding
            tabBinding.tabTitle.isSelected = isSelected
            if (isSelected) {
                tabBinding.tabIndicator.show()
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so tab layout does not
                // shift between selections.
                tabBinding.tabIndicator.visibility = View.INVISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()

            // Camera, location and notification grants are read again on every resume, since they
            // can change while the activity is paused.
            viewModel.permissionState.update {
                it.copy(
                    hasCameraPermission = LocationPermissionUtil.isPermissionGranted(Manifest.permission.CAMERA),
                    hasLocationPermission = LocationPermissionUtil.hasLocationPermission(),
                    hasNotificationPermission =  LocationPermissionUtil.hasNotificationPermission(),
                )
            }
        // 避免刚进入App时重复调用, 每5秒内最多调用一次
        if (SystemClock.elapsedRealtime() - lastResumeTime > 5000L) {
            // For example, if the last refresh was at 0 ms, a resume at 3000 ms skips it, while
            // one at 6000 ms refreshes and moves the mark to 6000.
            lastResumeTime = SystemClock.elapsedRealtime()
            lifecycleScope.launch {
                Pay.refreshSubscriptionState()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLocation(event: LocationPermissionEvent) {
        // A denial is ignored; on a grant, the flag is re-read from the system instead of taken
        // from the event.
        if(!event.granted) return
        viewModel.permissionState.update {
            it.copy(hasLocationPermission = LocationPermissionUtil.hasLocationPermission())
        }
    }
}

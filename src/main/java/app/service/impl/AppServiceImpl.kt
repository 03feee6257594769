/*
 * Implements the LegalInfo service registered with the router. It answers app-level queries from
 * string resources and version info, and forwards permission requests to PermissionHelper. Events
 * are sent both to the local analytics store and to Pay's tracker. Whether login is required, and
 * whether account removal signs out of the Huawei account, depends on BlackAreaChecker's
 * restricted-vendor check. Unregistering wipes the listed key-value stores and user fields, resets
 * the in-memory VIP state, shows a toast and then restarts the process.
 */
package app.service.impl

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsStore
import app.config.ScreenSnapshotConfig
import app.legal.LegalInfo
import app.location.LocationPrefs
import app.pay.BlackAreaChecker
import app.pay.UserPrefs
import app.permission.PermissionRequest
import settings.AppSettings
import app.watermark.settings.WatermarkSettings
import com.didi.drouter.annotation.Service
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.tools.pay.Pay
import com.syderia.cam.app.AnalyticsInitializer
import com.syderia.cam.helper.AppVersion
import com.syderia.cam.helper.PermissionHelper
import com.syderia.cam.ui.main.MainActivity
import com.syderia.common.ext.ResourceExt
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.restartProcess
import com.syderia.member.VipTimeStore
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import appcontext.AppContextHolder

/**
 * 应用相关的接口
 */
@Service(function = [LegalInfo::class], cache = 2)
class AppServiceImpl : LegalInfo {
    /**
     * Read from resources on each access, not cached.
     */
    override val icpNumber: String
        get() = ResourceExt.getString(R.string.icp)

    override fun getContactEmail(): String = ResourceExt.getString(R.string.email)

    override fun initAnalytics(activity: Activity){
        AnalyticsInitializer.init(activity)
    }

    override fun getAppName(): String = AppContextHolder.context.getString(R.string.app_name)

    override fun getVersionCode(): Long = AppVersion.versionCode()

    override fun getPrivacyUrl(): String = ResourceExt.getString(R.string.privacy_url)

    override fun getVipSubUrl(): String = ResourceExt.getString(R.string.vip_sub_url)

    override fun getVipTosUrl(): String = ResourceExt.getString(R.string.vip_tos_url)


    /**
     * Unlike the other string getters, this one reads through ToastUtils.getStringRes.
     */
    override fun getBaiduMapKey(): String = ToastUtils.getStringRes(R.string.baidu_map_key)

    override fun getUserAgreementUrl(): String = ResourceExt.getString(R.string.tos_url)

    /**
     * Looks up the id in the activity's whole decor view, and returns null when the current layout
     * has no such view.
     */
    override fun findWatermarkView(activity: Activity): View? {
        return activity.window.decorView.findViewById(R.id.text_watermark)
    }

    override fun requestPermissionsWithRationale(
        fragment: Fragment,
        onReject: () -> Unit,
        onGranted: () -> Unit
    ) {
        PermissionHelper.requestWithRationale(fragment, onReject, onGranted)
    }

    /**
     * On a restricted vendor the result follows VIP status: the live payState value wins, and
     * UserPrefs.isVip is used only while payState holds null. On any other vendor the answer is
     * always true.
     */
    override fun isLoginRequired(): Boolean {
        if (BlackAreaChecker.isRestrictedVendor()) {
            return Pay.payState.value?.isVip ?: UserPrefs.isVip
        }
        return true
    }

    override fun requestFragmentPermissions(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit) {
        PermissionHelper.requestFragment(fragment, onReject, onGranted)
    }


    override fun reportEvent(key: String, map: Map<String, Any>?) {
        // A null map gives a null JSON object, which is passed on as is.
        val json = map?.let { JSONObject(it) }

        AnalyticsStore.getInstance().record(json, 0, key)

        // The Pay event name is the report_tag string, an underscore and the key; for example, tag
        // "t" and key "save" give "t_save".
        val eventKey = ToastUtils.getStringRes(R.string.report_tag) + "_" + key
        Pay.track(eventKey, map)
    }

    override fun getPageName(activity: Activity?): String {
        // A null activity gives "unknown"; MainActivity maps to "camera" and any other activity to
        // "result".
        activity ?: return "unknown"
        return if (activity is MainActivity) "camera" else "result"
    }

    override fun requestPermissions(
        activity: FragmentActivity,
        onReject: () -> Unit,
        onGranted: () -> Unit
    ) {
        // The PermissionRequest gets its activity set before it is passed along together with that
        // same activity.
        PermissionHelper.request(PermissionRequest().also { it.activity = activity }, activity, onReject, onGranted)
    }

    override fun unregisterAccount() {
        // 清理 mmap 数据
        AppSettings.prefs().clearAll()
        LocationPrefs.mmkv.clearAll()
        VipTimeStore.mmkv.clearAll()
        WatermarkSettings.mmkv.clearAll()
        ScreenSnapshotConfig.mmkv.clearAll()

        // 华为账号退出登录
        if (BlackAreaChecker.isRestrictedVendor()) {
            // Sign-out errors of any kind are swallowed, so the user fields below are still
            // cleared and the restart still happens. The payState update that follows leaves a
            // null state as null.
            try {
                val params =
                    AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
                val service = AccountAuthManager.getService(Pay.context, params)
                service.signOut()
            } catch (_: Throwable) {
            }
        }

        // 清理用户信息
        UserPrefs.userOpenId = null
        UserPrefs.userAvatar = null
        UserPrefs.userName = null
        UserPrefs.userId = null

        // 清理内存
        Pay.payState.update { oldValue ->
            oldValue?.copy(isVip = false, expirationDate = 0)
        }

        // The restart is posted to ToastUtils.handler to run 1000 ms later instead of running at
        // once, so this toast is shown before the process ends.
        ToastUtils.showToast(R.string.unregister_tip)

        // 强制重启 App
        ToastUtils.handler.postDelayed(DelayedRestartTask(), 1_000)
    }

    /**
     * Runnable wrapper that lets the restart be posted through a Handler.
     */
    class DelayedRestartTask : Runnable {
        override fun run() {
            restartProcess()
        }
    }
}

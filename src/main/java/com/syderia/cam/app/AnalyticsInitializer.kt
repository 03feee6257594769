/*
 * Sets up conversion tracking, attribution and event logging from an activity. Without a spark id
 * it only sends a one-time "alive" event, guarded by AppSettings.aliveSent. Otherwise it builds an
 * AppLogConfig and runs the conversion setup (a launch-event thread and a 60-second play-session
 * timer) only while BDConvertState.initTime still holds -1. It then registers the attribution,
 * data and OAID listeners, and only after that initializes AppLogFacade and tracks the attribution
 * event. The OAID callback shares the aliveSent flag, so "alive" goes out at most once across both
 * paths.
 */
package com.syderia.cam.app

import alink.AttributionListener
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import applog.AppLogConfig
import applog.AppLogFacade
import applog.OaidListener
import applog.RemoteIdObserver
import channel.Channel
import com.bytedance.applog.attribution.AttributionHelper
import com.google.gson.internal.BDConvertState
import com.tools.pay.Pay
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R
import java.util.HashMap
import java.util.Timer
import launchevent.LaunchEventTask
import org.json.JSONObject
import playsession.PlaySession
import playsession.PlaySessionTask
import settings.AppSettings
import analytics.AppKeys
import userconfig.UserConfig

/**
 * 分析与归因初始化：转化 SDK、字节 AppLog（AppLogConfig、AttributionHelper、数据与 OAID 监听）及 trackEvent。
 * 未配置 ad_spark_id 时仅上报一次 alive。
 */
@SuppressLint("LogNotTimber")
object AnalyticsInitializer {

    fun init(activity: Activity) {
        val appId = ToastUtils.getString(R.string.ad_spark_id)
        if (appId.isEmpty()) {
            // The flag is set before tracking, so a later call or the OAID callback will not send
            // "alive" a second time.
            if (!AppSettings.aliveSent) {
                AppSettings.aliveSent = true
                AnalyticsTracker.track("alive", null)
            }
            return
        }
        val channelKey = AppKeys.channelKey.value

        val config = AppLogConfig(appId, channelKey).apply {
            this.channel = Channel.DEFAULT
            debugLog = false
            enableAutoTrack = true
            enableOaid = true
            enableDeferred = true
            enableDebugLogs = false
            enableEncrypt = false
            enableReport = false
            enableAbTest = true
        }

        val application = activity.application
        val userConfig = UserConfig().apply {
            logEnabled = true
            isLaunchEnabled = true
            isSessionEnabled = true
        }
        // 转化 SDK 初始化，仅首次生效
        BDConvertState.convertConfig = userConfig
        // -1L marks "not yet initialized". Any other value means an earlier call already ran the
        // setup branch, so this call only logs.
        if (BDConvertState.initTime != -1L) {
            if (BDConvertState.convertConfig.logEnabled) {
                Log.d("Convert:BDConvert", "BDConvert \u91cd\u590d\u521d\u59cb\u5316")
            }
        } else {
            if (BDConvertState.convertConfig.logEnabled) {
                Log.d("Convert:BDConvert", "BDConvert init")
            }
            // initTime is stamped before the thread and timer start, so a later call takes the
            // repeat branch instead of starting them again.
            BDConvertState.initTime = System.currentTimeMillis()
            if (BDConvertState.convertConfig.isLaunchEnabled) {
                // launchEventSent is a second guard, so the launch event is sent at most once even
                // if initTime is reset.
                if (BDConvertState.launchEventSent) {
                    if (BDConvertState.convertConfig.logEnabled) {
                        Log.d("Convert:BDConvert", "already sendLaunchEvent")
                    }
                } else {
                    BDConvertState.launchEventSent = true
                    // The launch event runs on its own raw thread, not on the caller's thread.
                    Thread(LaunchEventTask(application)).start()
                }
            }
            // userConfig is the same object just assigned to convertConfig, so this reads the same
            // setting.
            if (userConfig.isSessionEnabled) {
                // The lifecycle callbacks are registered only inside the first-init branch, so
                // repeated calls do not add them twice.
                activity.application.registerActivityLifecycleCallbacks(PlaySession.lifecycleCallbacks)
                PlaySession.stopped = false
                // 重新开始会话定时上报，每 60 秒一次
                synchronized(PlaySession) {
                    // Any existing timer is cancelled before it is replaced, so only one session
                    // timer runs. The new task first fires after 60000 ms and then every 60000 ms.
                    PlaySession.timer?.cancel()
                    if (BDConvertState.convertConfig.logEnabled) {
                        Log.d("Convert:PlaySession", "cancelPlaySessionEvent")
                    }
                    PlaySession.timer = Timer()
                    val task = PlaySessionTask()
                    PlaySession.timer?.schedule(task, 60000L, 60000L)
                    if (BDConvertState.convertConfig.logEnabled) {
                        Log.d("Convert:PlaySession", "startPlaySessionEvent")
                    }
                }
            }
        }

        AttributionHelper.init()

        // The attribution callbacks only log what they receive and do not act on it.
        val aLinkListener = object : AttributionListener {
            override fun onAttributionFailedCallback(e: IllegalStateException?) {
                Log.e("AppLog", "setALinkListener onAttributionFailedCallback $e")
            }

            override fun onAttributionData(routingInfo: HashMap<String, String>?) {
                Log.e("AppLog", "setALinkListener onAttributionData routingInfo=$routingInfo exception=null")
            }

            override fun onALinkData(routingInfo: HashMap<String, String>?) {
                Log.e("AppLog", "setALinkListener onALinkData routingInfo=$routingInfo exception=null")
            }
        }

        val tracker = AppLogFacade.instance
        tracker.aLinkListener = aLinkListener
        // The observer only logs the device id it reads from the facade. The other two callbacks
        // are left empty.
        tracker.addDataObserver(object : RemoteIdObserver {
            override fun onRemoteIdGet(bl: Boolean, did: String?, iid: String, ssid: String, abSdkVersion: String, udid: String, openudid: String) {
                Log.e("AppLog", "addDataObserver onRemoteIdGet did=${AppLogFacade.instance.getDid()}")
            }
            override fun onDataChanged(`object`: JSONObject?, bl: Boolean) {}
            override fun onDataEvent(str: String, params: String, p2: String) {}
        })

        AppLogFacade.addOaidListener(object : OaidListener {
            override fun onOaidGet(oaidData: OaidListener.OaidData) {
                // The OAID is stored as Pay.pendingPayload. Any exception here is swallowed, so it
                // does not propagate back into the SDK's callback.
                try {
                    Pay.pendingPayload = oaidData.oaid
                    if (!AppSettings.aliveSent) {
                        AppSettings.aliveSent = true
                        AnalyticsTracker.track("alive", null)
                    }
                } catch (e: Exception) {
                }
            }
        })

        // The attribution flag and all listeners are set before AppLogFacade.init, and the
        // attribution event is tracked only after init.
        tracker.enableAttribution = true
        AppLogFacade.init(activity.applicationContext, config,activity)
        tracker.trackEvent(1, "csj_attribution")
    }
}

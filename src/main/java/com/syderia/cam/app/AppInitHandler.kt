/*
 * Runs the app's startup when the router dispatches "/task/app/init". handle passes the
 * application context to initBusinessModule, which returns only after its own steps are done and
 * the helper coroutine has finished. Network time setup and cache directory cleanup run on an IO
 * coroutine in parallel with the rest: Pay wiring, SKU and remote config loading, member module
 * setup and the IInitService calls. The SKU and config coroutine is not awaited; it ends by
 * posting a sticky ConfigLoadedEvent.
 */
package com.syderia.cam.app

import android.content.Context
import appconfig.AppSettings
import com.didi.drouter.annotation.Router
import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterHandler
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import com.google.gson.internal.pzwmr_2
import com.google.gson.reflect.TypeToken
import com.instacart.truetime.time.TrueTimeImpl
import com.instacart.truetime.time.TrueTimeParameters
import com.tools.pay.Pay
import com.syderia.biz.export.app.ConfigLoadedEvent
import com.syderia.cam.helper.TrueTimeHolder
import com.syderia.common.ext.GsonHolder
import com.syderia.common.ext.appCacheDir
import com.syderia.common.ext.appExternalCacheDir
import com.syderia.common.ext.externalFilesDir
import com.syderia.common.ext.tempDir
import com.syderia.common.util.DeviceUtils
import com.syderia.member.MemberConfigBean
import com.syderia.member.MemberModule
import com.xaydwl.timephoto.wmcam.R
import org.greenrobot.eventbus.EventBus
import heartbeat.HeartbeatTask
import heartbeat.TimerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.pay.BlackAreaChecker
import app.pay.Sku
import app.pay.UserInfo
import app.pay.UserPrefs
import startup.IInitService
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch
import kotlin.io.readText

@Router(path = "/task/app/init")
class AppInitHandler : IRouterHandler {
    /**
     * Must run on a thread that may block, since it ends in helperLatch.await(). The Pay setup
     * below runs at the same time as initHelperModule, so Pay's clock (HelperSupplier) reads
     * device time until TrueTimeHolder.setData has run.
     */
    private fun initBusinessModule(context: Context) {
        // One count, released by the IO coroutine once initHelperModule has finished (also when it
        // throws), and awaited at the end of this method.
        val helperLatch = CountDownLatch(1)
        context.applicationContext.also {
            pzwmr_2.pzwmb().launch(Dispatchers.IO) {
                try {
                    initHelperModule(it)
                } finally {
                    helperLatch.countDown()
                }
            }
        }

        Pay.apply {
            // The delegates are assigned before the refresh job is launched below, so the job
            // starts with them in place.
            Pay.subscribeConfig = AppUiDelegate(context.applicationContext)
            this.context = context.applicationContext
            analytics = AnalyticsReporter()
            clock = HelperSupplier
            logger = DebugLogger


            val user = UserPrefs
            // Null as the expected value means the cached user from UserPrefs is stored only when
            // payState is still empty, so an existing state is kept.
            payState.compareAndSet(
                null, UserInfo(
                    openId = user.userOpenId,
                    name = user.userName,
                    avatar = user.userAvatar,
                    isVip = user.isVip,
                    expirationDate = user.expirationDate
                )
            )


            // The black-area check runs only when no result is cached yet.
            if (BlackAreaChecker.blackResult == null) {
                BlackAreaChecker.checkBlackArea(null)
            }

            pzwmr_2.pzwmb().launch(block = Pay.RefreshSubscriptionJob())
        }

        pzwmr_2.pzwmb().launch(Dispatchers.IO) {
            // A missing or malformed skus.json becomes a failure here, and the failure turns into
            // an empty map below, so Pay always gets a SKU page config.
            val skuMap = runCatching {
                val skusStr = InputStreamReader(context.assets.open("skus.json")).use { it.readText() }
                // The TypeToken keeps the generic map type at runtime for Gson; keys and lists may
                // be null.
                GsonHolder.getInstance().fromJson<Map<String?, List<Sku>?>?>(
                    skusStr,
                    object : TypeToken<Map<String?, List<Sku>?>?>() {}.type
                )
            }

            Pay.setSkuPageConfig(skuMap.getOrNull() ?: emptyMap())

            // The remote config gets at most 1.5 s before the loaded event is posted
            withTimeoutOrNull(1500) {
                ConfigLoader.loadConfig()
            }

            // Sticky, so subscribers that register later still get it; it is posted after
            // loadConfig has finished or timed out, but not if loadConfig throws.
            EventBus.getDefault().postSticky(ConfigLoadedEvent())
        }

        // The privacy agreement is reported through FalseSupplier, the user id comes from
        // UserIdProvider and the device id from the Android ID.
        MemberModule.init(
            MemberConfigBean(
                username = "",
                userId = UserIdProvider.userId,
                userDevice = DeviceUtils.getAndroidId(context),
                vip = false,
                appVersion = "1.0.2",
                getPrivacyAgree = FalseSupplier,
                appName = context.getString(R.string.app_name)
            )
        )

        val settings = AppSettings.getInstance()
        settings.baseUrl = ""
        settings.secret = ""
        settings.channel = ""
        // Every IInitService that DRouter finds is initialised here on the calling thread, in the
        // order getAllService returns them.
        DRouter.build(IInitService::class.java).getAllService().forEach {
            it.init()
        }

        TimerHolder.runAction(HeartbeatTask())

        // Blocks until the time sync setup and directory cleanup have run
        helperLatch.await()
    }

    /**
     * The TrueTime instance is stored before sync starts, so HelperSupplier reads it from then on.
     * The server list has a single host: ntpHost when it is non-empty, otherwise one host picked
     * at random from the built-in list.
     */
    private fun initHelperModule(context: Context) {
        TrueTimeHolder.setData(
            TrueTimeImpl(
                TrueTimeParameters(
                    31428,
                    arrayListOf(
                        AppSettings.getInstance().ntpHost.takeIf { it.isNotEmpty() } ?: listOf(
                            "ntp.tencent.com",
                            "ntp1.tencent.com",
                            "ntp2.tencent.com",
                            "ntp3.tencent.com",
                            "ntp4.tencent.com",
                            "ntp5.tencent.com",
                            "ntp.aliyun.com",
                            "ntp1.aliyun.com",
                            "ntp2.aliyun.com",
                            "ntp3.aliyun.com",
                            "ntp4.aliyun.com",
                            "ntp5.aliyun.com",
                            "ntp6.aliyun.com",
                            "ntp7.aliyun.com"
                        ).random()
                    ),
                    3,
                    100.0F,
                    100.0F,
                    900,
                    5000L,
                    false
                )
            )
        )
            .sync()

        // The cache, external files and temp directories are emptied each time this handler runs,
        // so nothing written there outlives a restart.
        context.appCacheDir.deleteRecursively()
        context.appExternalCacheDir.deleteRecursively()
        context.externalFilesDir.deleteRecursively()
        File(context.filesDir, "watermark").apply {
            mkdirs()
            deleteRecursively()
        }
        context.tempDir.deleteRecursively()
    }

    /**
     * Only the application context from the request is passed on; result is left unchanged.
     */
    override fun handle(request: Request, result: Result) {
        initBusinessModule(request.context.applicationContext)
    }
}

package com.syderia.cam

import android.content.Context
import android.net.Uri
import com.didi.drouter.store.IRouterProxy
import com.didi.drouter.store.RouterMeta
import com.didi.drouter.utils.TextUtils

/**
 * The route and service tables that DRouter's build plugin would write from the @Router and @Service
 * marks: DRouter reads them through com.didi.drouter.loader.host on its first lookup. Classes are named,
 * not referenced, so that the table compiles while some are not built (yet): a handler or service
 * class that is absent is skipped.
 */
object RouterTable {
    /** Path of each @Router activity, started by class name. */
    private val activities = arrayOf(
        "/activity/member" to "com.syderia.member.page.MemberActivity",
        "/activity/user/feedback" to "com.syderia.setting.ui.feedback.UserFeedbackActivity",
        "/activity/about/us" to "com.syderia.setting.ui.about.AboutUsActivity",
        "/activity/crop/image" to "com.syderia.common.ui.crop.ImageCropActivity",
        "/activity/address/level" to "com.syderia.location.ui.level.AddressLevelActivity",
        "/activity/location" to "com.syderia.location.ui.location.LocationActivity",
        "/activity/address/change" to "com.syderia.location.ui.change.AddressChangeActivity",
        "/activity/photo/ratio/setting" to "com.syderia.cam.ui.setting.PhotoRatioSettingActivity",
        "/activity/delay/take/photo/setting" to "com.syderia.cam.ui.setting.DelayTakePhotoSettingActivity",
        "/activity/camera/setting" to "com.syderia.cam.ui.setting.CameraSettingActivity",
        "/activity/bottom/watermark/setting" to "com.syderia.cam.ui.setting.BottomWatermarkSettingActivity",
        "/activity/puzzle/preview" to "com.syderia.cam.ui.puzzle.PuzzlePreviewActivity",
        "/activity/puzzle/edit" to "com.syderia.cam.ui.puzzle.PuzzleEditActivity",
        "/activity/video/wm/edit" to "com.syderia.cam.ui.video.edit.VideoWatermarkEditActivity",
        "/activity/video/preview" to "com.syderia.cam.ui.video.VideoPreviewActivity",
        "/activity/picture/result" to "com.syderia.cam.ui.picture.PictureResultActivity",
    )

    /** Path of each @Router handler. */
    private val handlers = arrayOf(
        "/task/app/init" to "com.syderia.cam.app.AppInitHandler",
    )

    /** Each @Service class: function, class, priority, cache. */
    private val services = arrayOf(
        arrayOf("legal.LegalInfo", "app.service.impl.AppServiceImpl", 0, 2),
        arrayOf("startup.IInitService", "app.init.WatermarkInitService", 10, 0),
        arrayOf("pay.PayService", "com.tools.pay.PayServiceImpl", 0, 0),
    )

    @JvmStatic
    fun loadRoutes(data: MutableMap<String, Any>) {
        for ((path, name) in activities) {
            data[key(path)] = RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("", "", path, name, null, emptyArray(), emptyArray(), 0, 0, false)
        }
        for ((path, name) in handlers) {
            val cls = find(name) ?: continue
            data[key(path)] = RouterMeta.build(RouterMeta.HANDLER)
                .assembleRouter("", "", path, cls, Proxy(cls), emptyArray(), emptyArray(), 0, 0, false)
        }
    }

    @JvmStatic
    fun loadServices(put: (Class<*>, RouterMeta) -> Unit) {
        for ((function, name, priority, cache) in services) {
            val cls = find(name as String) ?: continue
            val fn = find(function as String) ?: continue
            put(fn, RouterMeta.build(RouterMeta.SERVICE).assembleService(cls, Proxy(cls), "", null, priority as Int, cache as Int))
        }
    }

    private fun key(path: String) = TextUtils.getStandardRouterKey(Uri.parse(path))

    private fun find(name: String): Class<*>? =
        try { Class.forName(name) } catch (e: ClassNotFoundException) { null }

    /** Makes the instance that a route or lookup asks for. */
    private class Proxy(private val cls: Class<*>) : IRouterProxy {
        override fun newInstance(context: Context?): Any = cls.getDeclaredConstructor().newInstance()

        override fun callMethod(instance: Any?, methodName: String?, args: Array<Any?>?): Any? =
            throw IRouterProxy.RemoteMethodMatchException()
    }
}

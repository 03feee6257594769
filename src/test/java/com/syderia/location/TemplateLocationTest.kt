package com.syderia.location

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Location
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.location.LocationPrefs
import app.watermark.project.Project1WatermarkView
import com.syderia.biz.export.location.LocationLevelEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.updateLocation
import com.syderia.widget.base.rowTexts
import com.xaydwl.timephoto.wmcam.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import android.location.LocationManager as PlatformLocationManager

/** The device's place, or one picked, on a template's address row (project style 3/0). */
@RunWith(RobolectricTestRunner::class)
class TemplateLocationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.LOCATION_SERVICE) as PlatformLocationManager

    @Before
    fun setUp() {
        LocationManager.locationInfo.resetReplayCache()
        shadowOf(LocationManager.geocoder).setFromLocation(emptyList())
    }

    @After
    fun resetLevel() {
        LocationPrefs.locationLevelType = 0
    }

    private fun fix(latitude: Double, longitude: Double, time: Long) =
        Location(PlatformLocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; this.time = time }

    private fun geocodeTo(district: String, street: String) {
        shadowOf(LocationManager.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "上海市"; locality = "上海市"; subLocality = district; thoroughfare = street
        }))
    }

    private fun template(): Project1WatermarkView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return Project1WatermarkView(activity).also { activity.setContentView(it) }
    }

    private fun awaitAddressRow(view: Project1WatermarkView, text: String) {
        val row = app.getString(R.string.address) + text
        val end = System.currentTimeMillis() + 5000
        while (row !in rowTexts(view, view.binding.recyclerView) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(rowTexts(view, view.binding.recyclerView).toString(), row in rowTexts(view, view.binding.recyclerView))
    }

    @Test
    fun deviceFixReachesTheAddressRowAndANewFixReplacesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setProviderEnabled(PlatformLocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(PlatformLocationManager.GPS_PROVIDER, fix(31.24, 121.49, 1))
        geocodeTo("黄浦区", "南京东路")
        val view = template()
        awaitAddressRow(view, "上海市黄浦区南京东路")

        geocodeTo("徐汇区", "衡山路")
        shadowOf(manager).simulateLocation(fix(31.20, 121.44, 2))
        awaitAddressRow(view, "上海市徐汇区衡山路")
    }

    @Test
    fun withoutPermissionTheAddressRowShowsTheGpsStatus() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val view = template()
        // What the template view's applyWatermarkJsonInfo hands a new style: the place its state holds.
        view.getViewModel().updateLocation(view.getViewModel().uiState.value.location.data)

        awaitAddressRow(view, app.getString(R.string.not_grant_location_permission))
    }

    @Test
    fun pickedPlaceIsShownAndANewLevelRewritesIt() {
        val view = template()
        updateLocation(WatermarkLocationInfo(province = "浙江省", city = "杭州市", district = "西湖区", town = "北山街道"))
        awaitAddressRow(view, "浙江省杭州市西湖区北山街道")

        LocationPrefs.locationLevelType = 3
        EventBus.getDefault().post(LocationLevelEvent(3))
        awaitAddressRow(view, "西湖区北山街道")
    }
}

/*
 * Checks, under Robolectric, that the address row of a project-style watermark template follows
 * the device's location and places picked on the place list. Each test sets the platform location
 * shadows and the shadow geocoder before calling template(), which builds a FragmentActivity
 * holding a WatermarkTemplateView and returns its Project1WatermarkView. awaitAddressRow then
 * polls the row texts until the expected address appears. LocationManager.locationInfo is cleared
 * before and after every test, and the level type is reset afterwards, because both outlive a
 * single test. The place-list test also drives LocationActivity and AddressLevelActivity and feeds
 * the picked result back through LocationResultCallback.
 */
package com.syderia.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import app.location.LocationPrefs
import app.watermark.project.Project1WatermarkView
import com.didi.drouter.router.Request
import com.syderia.cam.ui.main.fragment.LocationResultCallback
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.location.LocationActivity
import com.syderia.widget.base.rowTexts
import com.xaydwl.timephoto.wmcam.R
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

/** The device's place, or one picked, on a template's address row. */
@RunWith(RobolectricTestRunner::class)
class TemplateLocationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.LOCATION_SERVICE) as PlatformLocationManager

    @Before
    fun setUp() {
        // Clears whatever locationInfo replays, so a template built in this test does not show a
        // fix or address left from an earlier one.
        LocationManager.locationInfo.resetReplayCache()
        // Every test starts with a geocoder that finds no address; tests that need one call
        // geocodeTo before building the template.
        shadowOf(LocationManager.geocoder).setFromLocation(emptyList())
    }

    @After
    fun tearDown() {
        // The place-list test stores a picked level in LocationPrefs; setting it back to 0 keeps
        // that level out of later tests.
        LocationPrefs.locationLevelType = 0
        LocationManager.locationInfo.resetReplayCache()
    }

    /**
     * Builds a GPS-provider Location; the time values 1 and 2 keep the first fix and the later fix
     * apart.
     */
    private fun fix(latitude: Double, longitude: Double, time: Long) =
        Location(PlatformLocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; this.time = time }

    /**
     * Makes the shadow geocoder answer any lookup with one Address. adminArea and locality both
     * hold 上海市, yet the expected row names the city once, e.g. 上海市 + 黄浦区 + 南京东路. place fills
     * featureName, which the place-list test expects in the street's stead.
     */
    private fun geocodeTo(district: String, street: String, place: String? = null) {
        shadowOf(LocationManager.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "上海市"; locality = "上海市"; subLocality = district; thoroughfare = street
            featureName = place; latitude = 31.24; longitude = 121.49
        }))
    }

    /** A template view showing project style 3/0, as a camera screen sets it up. */
    private fun template(): Project1WatermarkView {
        // The 1080×1920 layout gives the template a real size. Idling after setWatermarkStyle(3,
        // 0) lets work posted to the main looper run before applyWatermarkJsonInfo, and the style
        // view is then taken as the first child of getCustomWm.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val template = WatermarkTemplateView(activity)
        activity.setContentView(template, ViewGroup.LayoutParams(1080, 1920))
        template.setWatermarkStyle(3, 0)
        shadowOf(Looper.getMainLooper()).idle()
        template.applyWatermarkJsonInfo("")
        return template.getCustomWm().getChildAt(0) as Project1WatermarkView
    }

    /**
     * Polls for up to 5 s of wall-clock time. Each round sleeps 10 ms so work on other threads can
     * move on, then idles the main looper so anything posted back runs. The row reads as the
     * address label followed by text, and on timeout the final assert fails with the rows that
     * were shown.
     */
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
        // Grants location, enables GPS and sets a last known fix with altitude 12.4, which the
        // altitude row shows as 12m.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setProviderEnabled(PlatformLocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(PlatformLocationManager.GPS_PROVIDER, fix(31.24, 121.49, 1).apply { altitude = 12.4 })
        geocodeTo("黄浦区", "南京东路")
        val view = template()
        awaitAddressRow(view, "上海市黄浦区南京东路")
        val rows = rowTexts(view, view.binding.recyclerView)
        assertTrue(rows.toString(), app.getString(R.string.altitude) + "12m" in rows)
        // The coordinates appear with six decimals, so 31.24 reads as 31.240000; joining all rows
        // checks for them anywhere in any row's text.
        assertTrue(rows.toString(), "31.240000, 121.490000" in rows.joinToString())

        // The geocoder is changed before the new fix arrives, so the lookup for 31.20, 121.44
        // gives 徐汇区衡山路, which must replace the first address.
        geocodeTo("徐汇区", "衡山路")
        shadowOf(manager).simulateLocation(fix(31.20, 121.44, 2))
        awaitAddressRow(view, "上海市徐汇区衡山路")
    }

    @Test
    fun withoutPermissionTheAddressRowShowsTheGpsStatus() {
        // With both location permissions denied, the row shows the not_grant_location_permission
        // text after the address label instead of an address.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val view = template()

        awaitAddressRow(view, app.getString(R.string.not_grant_location_permission))
    }

    @Test
    fun placePickedOnThePlaceListAndANewLevelAreShownOnTheTemplate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setProviderEnabled(PlatformLocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(PlatformLocationManager.GPS_PROVIDER, fix(31.24, 121.49, 1))
        geocodeTo("黄浦区", "南京东路", place = "和平饭店")
        val view = template()
        awaitAddressRow(view, "上海市黄浦区南京东路")

        // The place list is opened through the /activity/location route from a bare host Activity;
        // the intent that start produced is taken from the host's shadow and used to build
        // LocationActivity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Request.build("/activity/location").start(host)
        val page = Robolectric.buildActivity(LocationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val places = page.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 5000
        // Spins the main looper for up to 5 s until the place list has rows; row 0 is then tapped
        // to pick it.
        while (places.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        places.row(0).performClick()
        // The photo screen's launcher hands the page's result to its callback.
        LocationResultCallback().onActivityResult(ActivityResult(shadowOf(page).resultCode, shadowOf(page).resultIntent))
        // The picked place's featureName takes the street's place: 上海市黄浦区和平饭店 rather than
        // 上海市黄浦区南京东路.
        awaitAddressRow(view, "上海市黄浦区和平饭店")

        // tv_modify starts AddressLevelActivity; tapping its row 3 changes the template already on
        // screen to 黄浦区和平饭店, without the city.
        page.findViewById<TextView>(R.id.tv_modify).performClick()
        val levelPage = Robolectric.buildActivity(AddressLevelActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        levelPage.findViewById<RecyclerView>(R.id.recycler_view).row(3).performClick()
        awaitAddressRow(view, "黄浦区和平饭店")

        // A template shown later keeps the picked place: the device's last known fix is not named over it.
        awaitAddressRow(template(), "黄浦区和平饭店")
    }

    /**
     * Measures the list and lays it out at 1080×1920 first, because
     * findViewHolderForAdapterPosition only finds holders that a layout pass has bound; the !!
     * fails the test if the row is still missing.
     */
    private fun RecyclerView.row(position: Int) = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        .findViewHolderForAdapterPosition(position)!!.itemView
}

/*
 * Opens AddressChangeActivity by its route with a faked geocoder answer and checks three ways it
 * returns a WatermarkLocationInfo. These are a city picked in the province and city popup, a
 * tapped search suggestion, and typed text placed at the device's location. Popup and suggestion
 * lists are found in the page's decor view and laid out by hand so their rows exist, and waitFor
 * holds each read until the page has updated. The result is read from the page's result intent
 * under location_result.
 */
package com.syderia.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.router.Request
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.SuggestionResult
import com.syderia.location.ui.change.AddressChangeActivity
import com.syderia.location.ui.change.viewmodel.AddressSuggestionListener
import com.syderia.waitFor
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import android.location.LocationManager as PlatformLocationManager

/** The custom address page, opened by its route as the camera screens open it. */
@RunWith(RobolectricTestRunner::class)
class AddressChangePageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the page by its route; the geocoder names every point as [line] and its parts. */
    private fun openPage(province: String, city: String, district: String, line: String): AddressChangeActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Request.build("/activity/address/change").start(host)
        // Only create runs at first, so the view model exists and its geocoder can be given the
        // fake address before start and resume.
        val controller = Robolectric.buildActivity(AddressChangeActivity::class.java, shadowOf(host).nextStartedActivity).create()
        shadowOf(controller.get().viewModel.geoCoder.value.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = province; locality = city; subLocality = district; setAddressLine(0, line)
        }))
        return controller.start().postCreate(null).resume().visible().get()
    }

    /**
     * Measured and laid out at 1080 by 1920 so the RecyclerView binds its rows. Returns null when
     * the list is not in the window, which is how a closed popup shows.
     */
    private fun Activity.list(id: Int): RecyclerView? = window.decorView.findViewById<RecyclerView>(id)
        ?.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /**
     * Every row is taken as a TextView; first throws when no row has the name.
     */
    private fun RecyclerView.rowNamed(name: String): View =
        (0 until childCount).map { getChildAt(it) }.first { (it as TextView).text.toString() == name }

    /**
     * Returns null when the page has set no result intent.
     */
    private fun Activity.result() = shadowOf(this).resultIntent?.getParcelableExtra("location_result", WatermarkLocationInfo::class.java)

    @Test
    fun cityChosenInThePopupIsNamedAndReturned() {
        val page = openPage("广东省", "深圳市", "福田区", "广东省深圳市福田区深南大道1号")
        // Without a fix nothing is named yet, so there is nothing to return.
        page.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(page.isFinishing)

        page.findViewById<View>(R.id.tv_city).performClick()
        // The popup shows four provinces, then two cities once 广东省 is tapped.
        waitFor { (page.list(R.id.rv_province)?.childCount ?: 0) == 4 }
        page.list(R.id.rv_province)!!.rowNamed("广东省").performClick()
        waitFor { page.list(R.id.rv_city)!!.childCount == 2 }
        page.list(R.id.rv_city)!!.rowNamed("深圳市").performClick()

        // Choosing a city closes the popup, names the city and fills the address from the fake
        // geocoder; confirm then returns that place.
        assertNull(page.list(R.id.rv_city))
        assertEquals("深圳市", page.findViewById<TextView>(R.id.tv_city).text.toString())
        waitFor { page.findViewById<TextView>(R.id.tv_address).text.toString() == "广东省深圳市福田区深南大道1号" }
        page.findViewById<View>(R.id.tv_confirm).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val info = page.result()!!
        assertEquals("深圳市", info.city)
        assertEquals("福田区", info.district)
        assertEquals(22.543, info.latitude, 0.001)
        assertTrue(page.isFinishing)
    }

    @Test
    fun suggestionTappedIsReturnedWithItsCitysProvince() {
        val page = openPage("广东省", "深圳市", "福田区", "广东省深圳市福田区深南大道1号")
        // The listener is fed directly. The suggestion carries no province, so 广东省 in the result
        // comes from its city.
        AddressSuggestionListener(page.viewModel).onGetSuggestionResult(SuggestionResult(listOf(
            SuggestionResult.SuggestionInfo(key = "市民中心", city = "深圳市", district = "福田区", pt = LatLng(22.54, 114.06)))))
        waitFor { page.list(R.id.rv_suggestion)!!.childCount == 1 }
        page.list(R.id.rv_suggestion)!!.getChildAt(0).performClick()

        val info = page.result()!!
        assertEquals("广东省", info.province)
        assertEquals("市民中心", info.displayAddr)
    }

    @Test
    fun typedAddressIsReturnedInTheDevicesCity() {
        // A GPS fix in Shanghai is set before the page opens, so the page names the device's city.
        // The typed text is then returned with that city and the exact latitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as PlatformLocationManager
        shadowOf(manager).setProviderEnabled(PlatformLocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(PlatformLocationManager.GPS_PROVIDER,
            Location(PlatformLocationManager.GPS_PROVIDER).apply { latitude = 31.24; longitude = 121.49; time = 1 })
        val page = openPage("上海市", "上海市", "黄浦区", "上海市黄浦区中山东一路1号")
        waitFor { page.findViewById<TextView>(R.id.tv_city).text.toString() == "上海市" }

        page.findViewById<EditText>(R.id.et_search).setText("外滩观景台")
        page.findViewById<View>(R.id.tv_confirm).performClick()

        val info = page.result()!!
        assertEquals("外滩观景台", info.displayAddr)
        assertEquals("上海市", info.city)
        assertEquals(31.24, info.latitude, 0.0)
    }
}

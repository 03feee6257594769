/*
 * Opens LocationActivity by its route and checks the address title at the stored level, the toast
 * when there is no fix, and returning a tapped place. It also checks choosing a level in
 * AddressLevelActivity and FileLocationStore's slots. setUp resets shared state first (MMKV, the
 * level in LocationPrefs and an empty geocoder answer), so a test only sees a place after
 * placeDevice. Reads are wrapped in waitFor because the title and list fill in later.
 */
package com.syderia.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.os.Looper
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationPrefs
import appcontext.AppContextHolder
import com.baidu.location.storage.FileLocationStore
import com.didi.drouter.router.Request
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.location.LocationActivity
import com.syderia.waitFor
import com.tencent.mmkv.MMKV
import com.xaydwl.timephoto.wmcam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.util.Locale
import android.location.LocationManager as PlatformLocationManager

@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Initialised before the LocationPrefs writes that follow.
        MMKV.initialize(AppContextHolder.rootDir)
        LocationPrefs.locationLevelType = 0
        // Sets an empty geocoder answer, so without placeDevice no place is named.
        shadowOf(LocationManager.geocoder).setFromLocation(emptyList())
    }

    /**
     * Sets up permission, an enabled GPS provider, a last known fix in Shanghai and a geocoder
     * answer for that point; all must be in place before the page opens.
     */
    private fun placeDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as PlatformLocationManager
        shadowOf(manager).setProviderEnabled(PlatformLocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(PlatformLocationManager.GPS_PROVIDER,
            Location(PlatformLocationManager.GPS_PROVIDER).apply { latitude = 31.24; longitude = 121.49; time = 1 })
        shadowOf(LocationManager.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply {
            adminArea = "上海市"; locality = "上海市"; subLocality = "黄浦区"; thoroughfare = "南京东路"
            featureName = "和平饭店"; setAddressLine(0, "上海市黄浦区南京东路20号"); latitude = 31.24; longitude = 121.49
        }))
    }

    /** Opens the location page by its route, as a caller of the router does. */
    private fun openLocationPage(): ActivityController<LocationActivity> {
        // Returns the controller so a test can pause and resume the page later.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Request.build("/activity/location").start(host)
        return Robolectric.buildActivity(LocationActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Lays the list out at 1080 by 1920 so rows bind; the non-null assertion fails if the position
     * has no bound holder.
     */
    private fun RecyclerView.row(position: Int) = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        .findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun locationPageShowsDeviceAddressAtStoredLevel() {
        placeDevice()
        // Level 1 gives province, city and district; level 0 from setUp adds the street, as the
        // level-change test shows.
        LocationPrefs.locationLevelType = 1
        val page = openLocationPage().get()
        val title = page.findViewById<TextView>(R.id.tv_address_level_title)

        // Province, city and district; the municipality is named once.
        waitFor { title.text.toString() == "上海市黄浦区" }
        // The list fills off the main thread, after the title.
        waitFor { page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
    }

    @Test
    fun noDeviceFixShowsLocationUnavailable() {
        val page = openLocationPage().get()

        // With no fix, the toast says the location is unavailable and the title stays empty.
        waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.location_unavailable) }
        assertEquals("", page.findViewById<TextView>(R.id.tv_address_level_title).text.toString())
        // The title bar's refresh button, right of the title, shows its icon.
        val refresh = page.findViewById<android.view.ViewGroup>(R.id.toolbar).getChildAt(1) as android.widget.ImageView
        assertTrue(refresh.isShown && refresh.drawable != null)
    }

    @Test
    fun tappedPlaceIsReturnedAsLocationResult() {
        placeDevice()
        val page = openLocationPage().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter!!.itemCount == 1 }

        // A tap on the only row finishes the page with RESULT_OK and returns that place's district
        // and address.
        list.row(0).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val info = shadowOf(page).resultIntent.getParcelableExtra("location_result", WatermarkLocationInfo::class.java)!!
        assertEquals("黄浦区", info.district)
        assertEquals("上海市黄浦区南京东路20号", info.address)
        assertTrue(page.isFinishing)
    }

    @Test
    fun chosenAddressLevelIsStoredAndShownOnReturn() {
        placeDevice()
        val controller = openLocationPage()
        val page = controller.get()
        val title = page.findViewById<TextView>(R.id.tv_address_level_title)
        waitFor { title.text.toString() == "上海市黄浦区南京东路" }

        page.findViewById<TextView>(R.id.tv_modify).performClick()
        val levelPage = Robolectric.buildActivity(AddressLevelActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val rows = levelPage.findViewById<RecyclerView>(R.id.recycler_view)
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 is checked for the stored level 0; tapping row 3 stores level 3 and closes the
        // level page.
        assertTrue((rows.row(0) as CheckedTextView).isChecked)

        (rows.row(3) as TextView).performClick()

        assertEquals(3, LocationPrefs.locationLevelType)
        assertTrue(levelPage.isFinishing)
        // After pause and resume, the page shows the new level's title, which drops the province
        // and city.
        controller.pause().resume()
        assertEquals("黄浦区南京东路", title.text.toString())
    }

    @Test
    fun fileStoreKeepsEachSlotApart() {
        // Setting only the primary slot leaves secondary at -1.
        val store = FileLocationStore.getInstance()
        store.setPrimary(1234L)

        assertEquals(1234L, store.primary)
        assertEquals(-1L, store.secondary)
    }
}

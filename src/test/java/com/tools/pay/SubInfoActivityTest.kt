/*
 * Checks under Robolectric how SubInfoActivity renders Pay.payState. It covers a VIP with a dated
 * expiry, a lifetime VIP and a user who has not paid. PayTestDevice is set up before each test and
 * torn down after it. A user is either placed in the state before the activity is built or pushed
 * in afterwards, with the main looper drained.
 */
package com.tools.pay

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.pay.User
import com.syderia.member.PayTestDevice
import com.xaydwl.timephoto.wmcam.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubInfoActivityTest {
    /**
     * lazy keeps the activity from being built while the test object is constructed, before setUp
     * has run. It is first built inside a test.
     */
    private val controller by lazy { Robolectric.buildActivity(SubInfoActivity::class.java) }
    /**
     * A getter, so each call reads the controller's current activity.
     */
    private val page get() = controller.get()

    @Before
    fun setUp() = PayTestDevice.setUp()

    @After
    fun tearDown() = PayTestDevice.tearDown()

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    /**
     * Draining the main looper lets the page's observer of payState redraw before anything is
     * asserted.
     */
    private fun show(user: User?) {
        Pay.payState.value = user
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun vipStateShowsItsExpiryAndTheStoreHasNoSubscription() {
        // The date is parsed in the default locale and zone, as the page is expected to format it
        // back, so "2030-01-02" comes out unchanged.
        val expires = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2030-01-02")!!.time
        // Set before setup(), so the page finds this user when it is created.
        Pay.payState.value = User("open-id", "Tester", "", isVip = true, expirationDate = expires)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Tester", text(R.id.name))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vip_badge).visibility)
        // The label and the date are joined by two spaces.
        assertEquals(page.getString(R.string.pay_sdk_expire_date) + "  2030-01-02", text(R.id.date))
        // Nothing is owned in the store: no renewal to show or cancel.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.content).visibility)
        // With no subscription in the store, the cancel button stays disabled.
        assertFalse(page.findViewById<View>(R.id.cancel_sub).isEnabled)
    }

    @Test
    fun lifetimeVipAndUnpaidStates() {
        controller.setup()
        // For this expiration value the page shows the lifetime text instead of a date.
        show(User("open-id", "Tester", "", isVip = true, expirationDate = 4733481600001L))
        assertEquals(page.getString(R.string.pay_sdk_whole_life_vip), text(R.id.date))

        // A user who has not paid hides the badge and shows the not-VIP text in the date field.
        show(User("open-id", "Tester", "", isVip = false, expirationDate = 0L))
        assertEquals(page.getString(R.string.pay_sdk_not_vip), text(R.id.date))
        assertEquals(View.GONE, page.findViewById<View>(R.id.vip_badge).visibility)
    }
}

/*
 * Exercises MemberActivity's SKU list, agreement text, pay button and returned result under
 * Robolectric, on the device state PayTestDevice.setUp prepares: SKU config loaded, nobody signed
 * in, nothing owned. openPage builds the page, records its controller so tearDown can destroy it,
 * and advances the main looper 1100 ms before anything is read. The member fragment's binding is
 * reached through the page extension. memberRoundTrip starts the page for a result from a
 * MemberBaseActivity subclass, backs out and hands the result to that host, whose onMemberResult
 * shows whether the page unlocked.
 */
package com.syderia.member.page

import adapters.SkuAdapter
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.TipDialogFragment
import app.pay.PayCallback
import app.pay.PayResultCallback
import app.pay.User
import app.pay.UserPrefs
import com.syderia.member.MemberBaseActivity
import com.syderia.member.PayTestDevice
import com.tools.pay.Pay
import com.tools.pay.WebViewActivity
import com.xaydwl.timephoto.wmcam.R
import databinding.FragmentMemberBinding
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MemberActivityTest {
    /**
     * Every activity controller built here, so that tearDown can pause, stop and destroy each one
     * and no page outlives its test.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() = PayTestDevice.setUp()

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        // PayTestDevice.tearDown sets Pay.payState back to null.
        PayTestDevice.tearDown()
    }

    /**
     * intent is null for a plain start; memberRoundTrip passes the intent its host started.
     */
    private fun openPage(intent: Intent? = null): MemberActivity {
        val controller = Robolectric.buildActivity(MemberActivity::class.java, intent).setup()
        controllers.add(controller)
        // The page waits up to one second for the black-area answer (none here) before listing.
        looper.idleFor(Duration.ofMillis(1100))
        return controller.get()
    }

    /**
     * Both !! fail at once if the member fragment or its binding is missing when openPage returns.
     */
    private val MemberActivity.page: FragmentMemberBinding get() = memberFragment!!.binding!!

    @Test
    fun listsTheSkusOfPayConfigAndSelectingOneMarksIt() {
        val activity = openPage()
        val list = activity.page.recyclerView
        val adapter = list.adapter as SkuAdapter
        // The list holds the SKUs from the loaded config in order: vip_month, then vip_forever.
        assertEquals(listOf("vip_month", "vip_forever"), adapter.items.map { it.productId })
        // The first (a subscription) is preselected: the agreement names the renewal terms and price.
        assertEquals("vip_month", activity.memberFragment!!.selectedSku!!.productId)
        // The renewal text is assembled from vip_check_tip_part4, 18, vip_check_tip_part5 and 月,
        // and the checkbox text must contain it.
        val renewal = activity.getString(R.string.vip_check_tip_part4) + "18" + activity.getString(R.string.vip_check_tip_part5) + "月"
        assertTrue(activity.page.checkbox.text.contains(renewal))
        // The second SKU's price cell shows ¥68.
        assertEquals("¥68", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.price).text.toString())

        // Tapping the second row moves the selection: selectedSku becomes vip_forever and only row
        // 1 is marked selected. The agreement then drops member_renewal_ruler but still contains
        // user_agreement_text.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        looper.idle()
        assertEquals("vip_forever", activity.memberFragment!!.selectedSku!!.productId)
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        assertFalse(activity.page.checkbox.text.contains(activity.getString(R.string.member_renewal_ruler)))
        assertTrue(activity.page.checkbox.text.contains(activity.getString(R.string.user_agreement_text)))
    }

    @Test
    fun contactOpensTheCustomerServicePage() {
        val activity = openPage()
        // The contact view starts the pay library's WebViewActivity, which loads
        // contact_service_url and shows member_contact as its title.
        activity.findViewById<View>(R.id.contact).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.contact_service_url), shadowOf(page.webView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.member_contact), page.findViewById<TextView>(R.id.title).text)
    }

    @Test
    fun buyingWithTheAgreementUntickedShowsTheConfirmSheet() {
        val activity = openPage()
        // With the checkbox unticked, the pay button shows a sheet quoting member_ruler and
        // member_renewal_ruler and leaves the box unticked.
        activity.page.payBtn.performClick()
        looper.idle()
        val sheet = ShadowDialog.getLatestDialog()
        val content = sheet.findViewById<TextView>(R.id.content).text.toString()
        assertTrue(content.contains(activity.getString(R.string.member_ruler)))
        assertTrue(content.contains(activity.getString(R.string.member_renewal_ruler)))
        assertFalse(activity.page.checkbox.isChecked)

        // The sheet's ok button closes it and ticks the box, and payment then carries on.
        sheet.findViewById<View>(R.id.ok).performClick()
        looper.idle()
        assertFalse(sheet.isShowing)
        assertTrue(activity.page.checkbox.isChecked)
        // Nobody is signed in, so paying goes on to the Huawei sign-in sheet.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn))
    }

    @Test
    fun purchaseThroughTheStoreEndsUnpaidAndShowsTheFailureTip() {
        // A stored open id counts as signed in, so the tap goes past sign-in to the store
        // purchase; under Robolectric that ends in exactly one TipDialogFragment titled tip.
        UserPrefs.userOpenId = "open-id"
        val activity = openPage()
        activity.page.checkbox.isChecked = true
        activity.page.payBtn.performClick()
        looper.idle()

        val tip = activity.supportFragmentManager.fragments.filterIsInstance<TipDialogFragment>().single()
        assertEquals(activity.getString(R.string.tip), tip.binding.tvTip.text.toString())
        // The page stays open. Once it is finished, its result carries result_param_key false;
        // true is given as the default, so a missing extra fails the check.
        assertFalse(activity.isFinishing)
        activity.finish()
        assertEquals(false, shadowOf(activity).resultIntent.getBooleanExtra("result_param_key", true))
    }

    @Test
    fun storeResultOfAPurchaseIsReportedAsAFailure() {
        val activity = openPage()
        var failure: String? = null
        var succeeded = false
        // A store answer for request code 61001 with RESULT_OK but an Intent without extras goes
        // to the pending callback's onFail with pay_sdk_pay_fail. onCancel is never called, and
        // UserPrefs.isVip stays false.
        Pay.pendingCallback = PayResultCallback("vip_month", 2, object : PayCallback {
            override fun onCancel() { succeeded = true }
            override fun onFail(str: String?) { failure = str }
        })
        Pay.onActivityResult(activity, 61001, Activity.RESULT_OK, Intent())

        assertEquals(activity.getString(R.string.pay_sdk_pay_fail), failure)
        assertFalse(succeeded)
        assertFalse(UserPrefs.isVip)
    }

    /**
     * Records the code and success flag that MemberBaseActivity passes to onMemberResult, so the
     * round trip can return them.
     */
    class Host : MemberBaseActivity() {
        var result: Pair<Int, Boolean>? = null
        override fun onMemberResult(code: Int, success: Boolean) {
            result = code to success
        }
    }

    /**
     * Opens the member page for a result with code 10000 and builds it from the started intent. It
     * then taps back and delivers the page's result code and intent to the host. Returns null if
     * onMemberResult never ran.
     */
    private fun memberRoundTrip(): Pair<Int, Boolean>? {
        val host = Robolectric.buildActivity(Host::class.java).setup().also { controllers.add(it) }.get()
        host.openMemberPage(10000, "video", "video")
        val started = shadowOf(host).nextStartedActivityForResult
        val member = openPage(started.intent)
        member.binding.back.performClick()
        shadowOf(host).receiveResult(started.intent, shadowOf(member).resultCode, shadowOf(member).resultIntent)
        return host.result
    }

    @Test
    fun memberPageUnlocksOnlyForAVipState() {
        // Without a VIP state the host gets 10000 and false.
        assertEquals(10000 to false, memberRoundTrip())

        // A VIP user whose expirationDate is one day (86,400,000 ms) ahead makes the same round
        // trip report true.
        Pay.payState.value = User("open-id", "name", "", isVip = true, expirationDate = System.currentTimeMillis() + 86_400_000L)
        assertEquals(10000 to true, memberRoundTrip())
    }
}

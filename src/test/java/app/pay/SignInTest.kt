/*
 * Robolectric tests of the pay module's sign-in flow and its loading dialog. PayTestDevice sets up
 * and tears down the test device around each test. loadingDialogs lists the LoadingDialogFragment
 * instances whose dialog is showing, so the tests can check that a failure or the 30 s timeout
 * leaves none on screen.
 */
package app.pay

import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dialog.LoadingDialogFragment
import com.syderia.member.PayTestDevice
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        PayTestDevice.setUp()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = PayTestDevice.tearDown()

    private fun loadingDialogs() =
        activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>().filter { it.dialog?.isShowing == true }

    @Test
    fun aSilentSignInFailureThatIsNoApiExceptionEndsWithTheFailureTip() {
        // HMS Core is installed, so sign-in is tried; the account service fails without an ApiException.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        LoginDialog(activity, false, 0, null, null).login()
        looper.idle()
        // ShadowToast reports the text of the last toast shown during the test.
        assertEquals(activity.getString(R.string.pay_sdk_login_fail), ShadowToast.getTextOfLatestToast())
        assertTrue(loadingDialogs().isEmpty())
    }

    @Test
    fun theLoadingDialogShowsAgainAfterItDismissedItself() {
        // Pay.subscribeConfig.init starts the flow whose loading dialog the test then counts.
        Pay.subscribeConfig.init(activity)
        looper.idle()
        assertEquals(1, loadingDialogs().size)
        // After 30 s the dialog dismisses itself; the next sign-in shows a new one.
        looper.idleFor(Duration.ofSeconds(31))
        // Waiting 31 s rather than 30 leaves a margin past the timeout.
        assertTrue(loadingDialogs().isEmpty())
        Pay.subscribeConfig.init(activity)
        looper.idle()
        assertEquals(1, loadingDialogs().size)
    }
}

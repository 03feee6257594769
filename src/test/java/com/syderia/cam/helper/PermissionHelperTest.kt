/*
 * Checks the flow by which PermissionHelper requests location permission. setUp starts a request
 * through a PermissionRequest bound to a new activity and records "rejected" or "granted" from its
 * two callbacks. answer plays back the result of the system dialog, and forwardDialog finds the
 * dialog that leads to the app's settings page. The tests cover a grant, a denial the system still
 * allows to be asked again, a denial without that, and install or all-files access still missing
 * after a return from the system page.
 */
package com.syderia.cam.helper

import android.Manifest
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionRequest
import app.ui.permission.PermissionForwardDialog
import com.syderia.cam.ui.video.InstallPermissionAction
import com.syderia.cam.ui.video.StoragePermissionAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    /**
     * Both location permissions in this order; answer requires the request to name exactly these.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private lateinit var activity: FragmentActivity
    /**
     * Callback results in the order they arrive; an empty list means neither callback has run.
     */
    private val answers = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PermissionHelper.requestPermission(
            PermissionRequest().also { it.activity = activity }, activity,
            { answers += "rejected" }, { answers += "granted" }
        )
    }

    /** The user answers the system dialog; grant or deny also sets what the system then reports. */
    private fun answer(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(location.toList(), request.requestedPermissions.toList())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The system state is set before the result is delivered, so any later permission check
        // agrees with the result.
        if (granted) app.grantPermissions(*location) else app.denyPermissions(*location)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, location, IntArray(location.size) { result })
        // Runs what the result posted, such as showing the forward dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun forwardDialog() =
        activity.supportFragmentManager.findFragmentByTag("PermissionForwardDialog") as PermissionForwardDialog?

    @Test
    fun grantReportsGranted() {
        answer(granted = true)
        assertEquals(listOf("granted"), answers)
    }

    @Test
    fun denialThatCanBeAskedAgainReportsRejected() {
        // With the rationale flag true for both permissions, the denial ends at once with
        // "rejected" and no forward dialog.
        location.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        answer(granted = false)
        assertEquals(listOf("rejected"), answers)
        assertNull(forwardDialog())
    }

    @Test
    fun denialForGoodForwardsToSettings() {
        // Without the rationale flag, the denial stops at the forward dialog and neither callback
        // has run yet.
        answer(granted = false)
        val dialog = forwardDialog()!!
        assertEquals(listOf<String>(), answers)

        // Confirming opens the system details page for this package, and only then is "rejected"
        // reported.
        dialog.getConfirmButton().performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", activity.packageName, null), intent.data)
        assertEquals(listOf("rejected"), answers)
    }

    /** Back from the system page without the right: the request ends, with the way to the settings. */
    @Test
    fun installOrAllFilesAccessStillMissingEndsAtTheSettingsDialog() {
        // The PermissionRequest fragment that setUp added is found by its tag.
        val request = activity.supportFragmentManager.findFragmentByTag("PermissionRequest") as PermissionRequest
        // The action is invoked directly, as on return from the system page; with the install
        // right still missing, it shows the forward dialog.
        InstallPermissionAction(request, 1)()
        assertNotNull(forwardDialog())
        // Calling setUp again gives a new activity and request, so the storage case starts without
        // the earlier dialog.
        setUp()
        // A device with shared storage, where the app has no all-files access.
        ShadowEnvironment.addExternalDir("sdcard")
        // MODE_IGNORED for the all-files operation leaves this app without all-files access.
        shadowOf(activity.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_IGNORED)
        StoragePermissionAction(activity.supportFragmentManager.findFragmentByTag("PermissionRequest") as PermissionRequest, 1)()
        assertNotNull(forwardDialog())
    }
}

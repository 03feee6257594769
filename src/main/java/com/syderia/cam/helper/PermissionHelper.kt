package com.syderia.cam.helper

import com.syderia.biz.export.app.LocationPermissionEvent
import org.greenrobot.eventbus.EventBus
import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionBuilder
import app.permission.PermissionRequest
import com.syderia.common.ext.LocationPermissionUtil
import settings.AppSettings

/** What a refused request does when the caller has nothing of its own: nothing. */
object PermissionCallbacks {
    val onRejectAction: () -> Unit = {}
}

/** What a granted follow-up request does: nothing more; the screen re-reads its grants on resume. */
object PermissionGrantHandler : () -> Unit {
    override fun invoke() {}
}

/**
 * The app's runtime-permission requests. Each ends in onGranted when all its permissions are held,
 * else in onReject.
 */
object PermissionHelper {

    private val LOCATION = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val FIRST_RUN = listOf(Manifest.permission.CAMERA) + LOCATION

    /** Writing to the album needs a permission only below Android 10 (Q). */
    private fun savePermissions(): List<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyList()

    private fun readVideoPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.READ_MEDIA_VIDEO)
        else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun start(
        request: PermissionRequest,
        activity: FragmentActivity,
        permissions: List<String>,
        onReject: () -> Unit,
        onGranted: () -> Unit
    ) {
        request.activity = activity
        PermissionBuilder(request, permissions, onReject, onGranted).start()
    }

    /** First run: camera and location, asked once ([AppSettings.permissionAsked]). */
    fun requestPermissions(
        permissionRequest: PermissionRequest,
        activity: FragmentActivity,
        requestFirstTime: Boolean,
        denied: () -> Unit,
        onSuccess: () -> Unit
    ) {
        AppSettings.permissionAsked = true
        start(permissionRequest, activity, FIRST_RUN, denied, onSuccess)
    }

    fun hasAllPermissions(): Boolean = FIRST_RUN.all { LocationPermissionUtil.hasPermission(it) }

    /** After the first-run grants: location in the background. */
    fun requestFollowUpPermissions(
        permissionRequest: PermissionRequest,
        activity: FragmentActivity,
        callbacks: PermissionCallbacks,
        grantHandler: () -> Unit
    ) = start(
        permissionRequest, activity, listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
        callbacks.onRejectAction, grantHandler
    )

    /** Location; a grant is told to the screens (LocationPermissionEvent). */
    fun requestPermission(request: PermissionRequest, activity: FragmentActivity, onReject: () -> Unit, onGranted: () -> Unit) =
        start(request, activity, LOCATION, onReject, locationGranted(onGranted))

    private fun locationGranted(onGranted: () -> Unit): () -> Unit = {
        EventBus.getDefault().post(LocationPermissionEvent(true))
        onGranted()
    }

    fun request(request: PermissionRequest, activity: FragmentActivity, onReject: () -> Unit, onGranted: () -> Unit) =
        requestPermission(request, activity, onReject, onGranted)

    /** Location, from a fragment; callers pass type 2. */
    fun requestLocation(fragment: Fragment, onGranted: () -> Unit, type: Int) =
        start(PermissionRequest(), fragment.requireActivity(), LOCATION, PermissionCallbacks.onRejectAction, locationGranted(onGranted))

    fun requestPermission(fragment: Fragment, onGranted: () -> Unit, type: Int) = requestLocation(fragment, onGranted, type)

    /** Saving to the album. */
    fun requestPermission(activity: FragmentActivity, onGranted: () -> Unit) =
        start(PermissionRequest(), activity, savePermissions(), PermissionCallbacks.onRejectAction, onGranted)

    fun requestPermission(fragment: Fragment, onGranted: () -> Unit) = requestPermission(fragment.requireActivity(), onGranted)

    /** Picking a picture from the album. */
    fun requestPictures(fragment: Fragment, onGranted: () -> Unit) = start(
        PermissionRequest(), fragment.requireActivity(),
        listOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE),
        PermissionCallbacks.onRejectAction, onGranted
    )

    /** Picking a video from the album. */
    fun requestStorage(fragment: Fragment, onGranted: () -> Unit) =
        start(PermissionRequest(), fragment.requireActivity(), readVideoPermissions(), PermissionCallbacks.onRejectAction, onGranted)

    /** The microphone. */
    fun request(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit) =
        start(PermissionRequest(), fragment.requireActivity(), listOf(Manifest.permission.RECORD_AUDIO), onReject, onGranted)

    fun requestFragment(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit) = request(fragment, onReject, onGranted)

    fun requestWithRationale(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit) = request(fragment, onReject, onGranted)
}

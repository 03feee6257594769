/*
 * Property reference to PermissionUiState.isCameraPermissionGranted. Its get casts the receiver,
 * so any other receiver type throws ClassCastException.
 */
package com.syderia.cam.ui.main.delegator

import com.syderia.cam.ui.main.state.PermissionUiState
import kotlin.jvm.internal.PropertyReference1Impl

object PermissionGrantedReference : PropertyReference1Impl(
    PermissionUiState::class.java,
    "isCameraPermissionGranted",
    "isCameraPermissionGranted()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PermissionUiState).isCameraPermissionGranted
    }
}

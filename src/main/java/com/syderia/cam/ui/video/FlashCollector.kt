/*
 * Adapts a collector of T into one of StateValue<Flash>, reading the Flash property from each
 * value and wrapping it before emitting downstream.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Flash
import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class FlashCollector<T>(
    private val downstream: FlowCollector<StateValue<Flash>>,
    private val property: KProperty1<T, Flash>
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(StateValue(property.get(value)))
}

/*
 * Adapts a collector of T into one of StateValue<Facing>, reading the Facing property from each
 * value and wrapping it before emitting downstream.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Facing
import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class FacingCollector<T>(
    private val downstream: FlowCollector<StateValue<Facing>>,
    private val property: KProperty1<T, Facing>
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(StateValue(property.get(value)))
}

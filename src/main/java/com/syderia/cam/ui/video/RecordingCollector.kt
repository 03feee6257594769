/*
 * Adapts a collector of T into one of StateValue<Boolean>, reading the Boolean property from each
 * value and wrapping it downstream.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class RecordingCollector<T>(
    private val downstream: FlowCollector<StateValue<Boolean>>,
    private val property: KProperty1<T, Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(StateValue(property.get(value)))
}

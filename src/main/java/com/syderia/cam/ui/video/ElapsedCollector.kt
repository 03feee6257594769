/*
 * Adapts a collector of T into one of StateValue<Int>, reading the Int property from each value
 * and wrapping it downstream.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class ElapsedCollector<T>(
    private val downstream: FlowCollector<StateValue<Int>>,
    private val property: KProperty1<T, Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(StateValue(property.get(value)))
}

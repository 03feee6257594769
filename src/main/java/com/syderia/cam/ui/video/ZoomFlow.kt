/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Float
 * property through a ZoomCollector.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class ZoomFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Float>
) : Flow<StateValue<Float>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Float>>) =
        upstream.collect(ZoomCollector(collector, property))
}

/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Int
 * property through an ElapsedCollector.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class ElapsedFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Int>
) : Flow<StateValue<Int>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Int>>) =
        upstream.collect(ElapsedCollector(collector, property))
}

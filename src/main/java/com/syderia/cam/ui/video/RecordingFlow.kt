/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Boolean
 * property, using a RecordingCollector.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class RecordingFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Boolean>
) : Flow<StateValue<Boolean>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Boolean>>) =
        upstream.collect(RecordingCollector(collector, property))
}

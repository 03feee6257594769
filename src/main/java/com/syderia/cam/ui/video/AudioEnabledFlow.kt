/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Boolean
 * property, using an AudioEnabledCollector around the caller's collector.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class AudioEnabledFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Boolean>
) : Flow<StateValue<Boolean>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Boolean>>) =
        upstream.collect(AudioEnabledCollector(collector, property))
}

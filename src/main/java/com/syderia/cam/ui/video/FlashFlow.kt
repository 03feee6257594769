/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Flash
 * property through a FlashCollector.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Flash
import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class FlashFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Flash>
) : Flow<StateValue<Flash>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Flash>>) =
        upstream.collect(FlashCollector(collector, property))
}

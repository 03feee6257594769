/*
 * Wraps an upstream Flow<T> so that each collection maps every item to a StateValue of its Facing
 * property, using a FacingCollector around the caller's collector.
 */
package com.syderia.cam.ui.video

import com.otaliastudios.cameraview.controls.Facing
import com.syderia.common.ext.StateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KProperty1

class FacingFlow<T>(
    private val upstream: Flow<T>,
    private val property: KProperty1<T, Facing>
) : Flow<StateValue<Facing>> {
    override suspend fun collect(collector: FlowCollector<StateValue<Facing>>) =
        upstream.collect(FacingCollector(collector, property))
}

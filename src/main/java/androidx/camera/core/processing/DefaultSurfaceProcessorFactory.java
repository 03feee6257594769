/*
 * Wraps processor creation in a Function: each apply casts its input to DynamicRange and builds a
 * new DefaultSurfaceProcessor.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;

public final class DefaultSurfaceProcessorFactory implements Function {
	@Override
	public final Object apply(Object input) {
		return new DefaultSurfaceProcessor((DynamicRange) input);
	}
}

/*
 * Offers a snapshot that completes at once, returning an already finished future whose result is
 * null.
 */
package androidx.camera.core.processing;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SnapshotDefaults {
	@NonNull
	public static ListenableFuture<Void> snapshot(SurfaceProcessorInternal processor, @IntRange(from = 0L, to = 100L) int jpegQuality, @IntRange(from = 0L, to = 359L) int rotationDegrees) {
		// Processor, quality and rotation are unused here, and the annotated ranges are not
		// checked at runtime.
		return Futures.immediateFuture(null);
	}
}

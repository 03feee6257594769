package androidx.camera.core.processing;

/**
 * Holds no state, so one instance can be posted many times.
 */
public final class pzwmh implements Runnable {
	@Override // java.lang.Runnable
	public final void run() {
		DefaultSurfaceProcessor.pzwma();
	}
}

package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

public final class DecrementUseCountTask implements Runnable {
	public final int type;
	public final Object target;

	public DecrementUseCountTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	/**
	 * Each run of type 0 drops exactly one use, so posting it twice drops two.
	 */
	@Override
	public final void run() {
		// Only type 0 is made; the other type belonged to a library class (ContentLoadingProgressBar) and is never made here.
		((DeferrableSurface) this.target).decrementUseCount();
	}
}

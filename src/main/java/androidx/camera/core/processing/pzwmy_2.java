package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;

public final class pzwmy_2 implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;

	public pzwmy_2(int type, Object target) {
		this.pzwmc = type;
		this.pzwmd = target;
	}

	/**
	 * Each run of type 0 drops exactly one use, so posting it twice drops two.
	 */
	@Override
	public final void run() {
		// Type 0; the other type belonged to a library class (ContentLoadingProgressBar) and is never made here.
		((DeferrableSurface) this.pzwmd).decrementUseCount();
	}
}

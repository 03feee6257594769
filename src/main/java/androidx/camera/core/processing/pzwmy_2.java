package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.core.widget.ContentLoadingProgressBar;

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
		switch (this.pzwmc) {
			case 0:
				((DeferrableSurface) this.pzwmd).decrementUseCount();
				return;
			default:
				ContentLoadingProgressBar.pzwmc((ContentLoadingProgressBar) this.pzwmd);
				return;
		}
	}
}

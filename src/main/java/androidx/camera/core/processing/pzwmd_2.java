package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class pzwmd_2 implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;

	public pzwmd_2(int type, Object target) {
		this.pzwmc = type;
		this.pzwmd = target;
	}

	@Override
	public final void run() {
		DefaultSurfaceProcessor.pzwme((CallbackToFutureAdapter.Completer) this.pzwmd);
	}
}

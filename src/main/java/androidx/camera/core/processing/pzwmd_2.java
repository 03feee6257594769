package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import executors.ExecutorHolder;

public final class pzwmd_2 implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;

	public pzwmd_2(int type, Object target) {
		this.pzwmc = type;
		this.pzwmd = target;
	}

	@Override
	public final void run() {
		// Type 0 passes the completer to DefaultSurfaceProcessor; any other value hands the work
		// to a shared executor.
		switch (this.pzwmc) {
			case 0:
				DefaultSurfaceProcessor.pzwme((CallbackToFutureAdapter.Completer) this.pzwmd);
				return;
			default:
				com.didi.drouter.router.pzwmh task = new com.didi.drouter.router.pzwmh((com.didi.drouter.router.pzwmj_2) this.pzwmd);
				// The task runs later on that executor rather than on the thread calling run.
				ExecutorHolder.INSTANCE.submit(task);
				return;
		}
	}
}

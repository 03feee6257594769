package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import com.didi.drouter.router.ResultAgent;

public final class pzwmf implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;
	public final Object pzwme;

	public pzwmf(int type, Object target, Object argument) {
		this.pzwmc = type;
		this.pzwmd = target;
		this.pzwme = argument;
	}

	@Override
	public final void run() {
		// Type 0 goes to DefaultSurfaceProcessor.pzwmk; any other value adds an observer.
		switch (this.pzwmc) {
			case 0:
				DefaultSurfaceProcessor.pzwmk((DefaultSurfaceProcessor) this.pzwmd, (SurfaceOutput) this.pzwme);
				return;
			// The observer added here is the one pzwmg type 1 removes, so the two must run in
			// pairs.
			default:
				ResultAgent resultAgent = (ResultAgent) this.pzwmd;
				((com.didi.drouter.router.pzwmj_2) this.pzwme).pzwmf_2.addObserver(resultAgent.pzwmf);
				return;
		}
	}
}

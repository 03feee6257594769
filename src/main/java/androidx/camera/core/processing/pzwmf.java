package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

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
		DefaultSurfaceProcessor.pzwmk((DefaultSurfaceProcessor) this.pzwmd, (SurfaceOutput) this.pzwme);
	}
}

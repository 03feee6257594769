package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.video.internal.audio.AudioSource;

/**
 * The type picks the handler: 0 goes to SurfaceProcessorWithExecutor, any other value to
 * AudioSource.
 */
public final class pzwmah_2 implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;
	public final Object pzwme;

	public pzwmah_2(int type, Object target, Object argument) {
		this.pzwmc = type;
		this.pzwmd = target;
		this.pzwme = argument;
	}

	@Override
	public final void run() {
		switch (this.pzwmc) {
			// Casts run only here, so a mismatched target or argument throws ClassCastException
			// when run, not when built.
			case 0:
				SurfaceProcessorWithExecutor.pzwma((SurfaceProcessorWithExecutor) this.pzwmd, (SurfaceOutput) this.pzwme);
				return;
			default:
				AudioSource.pzwmc((AudioSource.AudioSourceCallback) this.pzwmd, (Throwable) this.pzwme);
				return;
		}
	}
}

package androidx.camera.core.processing;

public final class pzwmc_2 implements Runnable {
	public final DefaultSurfaceProcessor pzwmc;
	public final DefaultSurfaceProcessor.PendingSnapshot pzwmd;

	/**
	 * Takes the AutoValue subtype, so the cast in run cannot fail: only this constructor sets the
	 * final field.
	 */
	public pzwmc_2(DefaultSurfaceProcessor defaultSurfaceProcessor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot pendingSnapshot) {
		this.pzwmc = defaultSurfaceProcessor;
		this.pzwmd = pendingSnapshot;
	}

	@Override
	public final void run() {
		AutoValue_DefaultSurfaceProcessor_PendingSnapshot snapshot = (AutoValue_DefaultSurfaceProcessor_PendingSnapshot) this.pzwmd;
		DefaultSurfaceProcessor.pzwmf(this.pzwmc, snapshot);
	}
}

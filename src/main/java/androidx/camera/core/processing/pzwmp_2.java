package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.video.VideoCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class pzwmp_2 implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;
	public final Object pzwme;
	public final Object pzwmf;

	/**
	 * The meaning of the three objects depends on type, and the casts in run must match that type.
	 */
	public pzwmp_2(int type, Object target, Object first, Object second) {
		this.pzwmc = type;
		this.pzwmd = target;
		this.pzwme = first;
		this.pzwmf = second;
	}

	@Override
	public final void run() {
		switch (this.pzwmc) {
			// Type 0 hands the request and completer to InternalImageProcessor; any other value
			// goes to VideoCapture with the flag, builder and callback.
			case 0:
				InternalImageProcessor.pzwmb((InternalImageProcessor) this.pzwmd, (ImageProcessor.Request) this.pzwme, (CallbackToFutureAdapter.Completer) this.pzwmf);
				return;
			default:
				VideoCapture.pzwme((AtomicBoolean) this.pzwmd, (SessionConfig.Builder) this.pzwme, (CameraCaptureCallback) this.pzwmf);
				return;
		}
	}
}

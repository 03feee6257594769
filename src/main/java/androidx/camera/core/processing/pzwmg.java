package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import com.syderia.cam.widget.watermark.WatermarkTemplateView;

public final class pzwmg implements Runnable {
	public final int pzwmc;
	public final Object pzwmd;

	public pzwmg(int type, Object target) {
		this.pzwmc = type;
		this.pzwmd = target;
	}

	@Override
	public final void run() {
		int type = this.pzwmc;
		Object target = this.pzwmd;
		// Type 0 closes the output, any other value runs the posted view work.
		switch (type) {
			case 0:
				((SurfaceOutput) target).close();
				return;
			default:
				WatermarkTemplateView.runPosted((WatermarkTemplateView) target);
				return;
		}
	}
}

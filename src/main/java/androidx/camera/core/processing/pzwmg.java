package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import com.didi.drouter.router.ResultAgent;
import com.didi.drouter.router.pzwmk_2;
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
		// Type 0 closes the output, type 1 undoes the observer add in pzwmf, and any other value
		// runs the posted view work.
		switch (type) {
			case 0:
				((SurfaceOutput) target).close();
				return;
			case 1:
				// The same resultAgent.pzwmf instance must be removed, or the observer stays
				// registered.
				ResultAgent resultAgent = ((pzwmk_2) target).pzwmd;
				resultAgent.pzwmc.pzwmf_2.removeObserver(resultAgent.pzwmf);
				return;
			default:
				WatermarkTemplateView.runPosted((WatermarkTemplateView) target);
				return;
		}
	}
}

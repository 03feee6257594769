package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import com.syderia.cam.widget.watermark.WatermarkTemplateView;

public final class ApplyRotationTask implements Runnable {
	public final int type;
	public final Object target;

	public ApplyRotationTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void run() {
		int type = this.type;
		Object target = this.target;
		// Type 0 closes the output, any other value turns the template view to its last rotation.
		switch (type) {
			case 0:
				((SurfaceOutput) target).close();
				return;
			default:
				WatermarkTemplateView.applyLastRotation((WatermarkTemplateView) target);
				return;
		}
	}
}

package androidx.camera.core.processing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class pzwms_2 {
	/**
	 * Always returns null, so callers must handle null as the annotation marks.
	 */
	@Nullable
	public static String pzwma(ShaderProvider shaderProvider, @NonNull String first, @NonNull String second) {
		return null;
	}
}

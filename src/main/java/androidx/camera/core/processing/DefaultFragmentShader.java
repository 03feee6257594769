/*
 * Returns no fragment shader source: create ignores its provider and both strings and yields null.
 */
package androidx.camera.core.processing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DefaultFragmentShader {
	@Nullable
	public static String create(ShaderProvider shaderProvider, @NonNull String first, @NonNull String second) {
		return null;
	}
}

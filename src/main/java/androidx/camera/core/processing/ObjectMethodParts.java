/*
 * Helpers that build hash-code steps and strings from parts.
 */
package androidx.camera.core.processing;

import com.syderia.ui.edit.model.WatermarkItemInfo;

public final class ObjectMethodParts {
	public static int hashStep(WatermarkItemInfo watermarkItemInfo, int offset, int multiplier) {
		// Example: hashCode 5, offset 2, multiplier 31 gives (5+2)*31 = 217, and int overflow
		// wraps silently.
		return (watermarkItemInfo.hashCode() + offset) * multiplier;
	}

	public static StringBuilder builderOf(String first, String second) {
		return new StringBuilder().append(first).append(second);
	}
}

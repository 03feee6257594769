package androidx.camera.core.processing;

import com.syderia.ui.edit.model.WatermarkItemInfo;

public final class pzwmr_2 {
	/**
	 * Int overflow wraps. Example: hash 3, offset 1, multiplier 31 gives 124.
	 */
	public static int pzwma(WatermarkItemInfo watermarkItemInfo, int offset, int multiplier) {
		return (watermarkItemInfo.hashCode() + offset) * multiplier;
	}

	/**
	 * StringBuilder appends a null argument as the text "null".
	 */
	public static StringBuilder pzwmb(String first, String second) {
		return new StringBuilder().append(first).append(second);
	}
}

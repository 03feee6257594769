package kotlin.collections;

import com.syderia.biz.export.location.model.WatermarkLocationInfo;
import com.syderia.model.state.WatermarkUiState;

/** The location an editor update keeps. */
public final class pzwma {
    private pzwma() {
    }

    /**
     * The editor carries no location of its own, so the location already in the state stands;
     * [data] is used when the state holds none.
     */
    public static WatermarkLocationInfo pzwmb(WatermarkUiState<?> state, WatermarkLocationInfo data) {
        WatermarkLocationInfo held = state.getLocation().getData();
        return held != null ? held : data;
    }
}

/*
 * Keeps static int arrays: three literal values in TAB_IDS, five in ITEM_IDS and one in BADGE_IDS,
 * plus radius_badge and radio_setting_item, which refer to the TabView and RadioSettingItemView
 * styleable arrays.
 */
package res;

import com.xaydwl.timephoto.wmcam.R;

public final class ResourceIds {
    public static final int[] TAB_IDS = {2130903650, 2130903651, 2130903652};
    public static final int[] ITEM_IDS = {2130904129, 2130904130, 2130904131, 2130904132, 2130904133};
    public static final int[] BADGE_IDS = {2130904327};
    /** Attribute arrays of the camera widgets, from res/values/attrs_camera.xml. */
    public static final int[] radius_badge = R.styleable.TabView;
    public static final int[] radio_setting_item = R.styleable.RadioSettingItemView;
}

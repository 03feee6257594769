/*
 * Binds the two time TextViews and the weather TextView of item_header_inspection_time_weather,
 * whose children are merged straight into a host ViewGroup. inflate places them into parent
 * through the two-argument LayoutInflater.inflate, which attaches when parent is non-null, and
 * then binds parent. getRoot therefore returns the host. bind stops at the first missing child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of item_header_inspection_time_weather. */
public final class InspectionHeaderTimeWeatherBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTime1;
    @NonNull
    public final TextView tvTime2;
    @NonNull
    public final TextView tvWeather;

    private InspectionHeaderTimeWeatherBinding(@NonNull View rootView, @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvWeather) {
        this.rootView = rootView;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionHeaderTimeWeatherBinding bind(@NonNull View rootView) {
        // Checks run in the order tv_time1, tv_time2, tv_weather. Each failure throws
        // NullPointerException with the full resource name from getResourceName, so a constructed
        // instance never holds a null view.
        TextView tvTime1 = ViewBindings.findChildViewById(rootView, R.id.tv_time1);
        if (tvTime1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time1));
        TextView tvTime2 = ViewBindings.findChildViewById(rootView, R.id.tv_time2);
        if (tvTime2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time2));
        TextView tvWeather = ViewBindings.findChildViewById(rootView, R.id.tv_weather);
        if (tvWeather == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_weather));
        return new InspectionHeaderTimeWeatherBinding(rootView, tvTime1, tvTime2, tvWeather);
    }

    /** Inflates the layout's merge root into [parent]. */
    @NonNull
    public static InspectionHeaderTimeWeatherBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.item_header_inspection_time_weather, parent);
        // findChildViewById walks parent's children in index order. If the host already contains a
        // view with one of these ids before the merged children, that earlier view is the one
        // bound.
        return bind(parent);
    }
}

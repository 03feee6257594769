/*
 * Binds the single weather TextView of item_header_inspection_weather, a layout merged directly
 * into a host ViewGroup. inflate attaches the merged child to parent and binds parent, so getRoot
 * returns the host rather than a view this layout created.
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

/** Views of item_header_inspection_weather. */
public final class InspectionHeaderWeatherBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvWeather;

    private InspectionHeaderWeatherBinding(@NonNull View rootView, @NonNull TextView tvWeather) {
        this.rootView = rootView;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionHeaderWeatherBinding bind(@NonNull View rootView) {
        // A missing tv_weather throws NullPointerException naming the resource, so construction
        // only happens with a non-null view.
        TextView tvWeather = ViewBindings.findChildViewById(rootView, R.id.tv_weather);
        if (tvWeather == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_weather));
        return new InspectionHeaderWeatherBinding(rootView, tvWeather);
    }

    /** Inflates the layout's merge root into [parent]. */
    @NonNull
    public static InspectionHeaderWeatherBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge root can only be inflated into a non-null parent with attachment, which this
        // two-argument call provides.
        inflater.inflate(R.layout.item_header_inspection_weather, parent);
        return bind(parent);
    }
}

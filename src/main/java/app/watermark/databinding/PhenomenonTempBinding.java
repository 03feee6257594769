/*
 * Binds the header of the weather-phenomenon layout: two time lines and a weather text under a
 * LinearLayout root. Either form of inflate creates the layout and passes the root to bind, which
 * looks up the three children by id. The two-argument form always attaches to parent.
 */
package app.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class PhenomenonTempBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTimeInfo1;
    @NonNull
    public final TextView tvTimeInfo2;
    @NonNull
    public final TextView tvWeather;

    public PhenomenonTempBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeInfo1, @NonNull TextView tvTimeInfo2, @NonNull TextView tvWeather) {
        this.root = rootView;
        this.tvTimeInfo1 = tvTimeInfo1;
        this.tvTimeInfo2 = tvTimeInfo2;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static PhenomenonTempBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static PhenomenonTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so that parent, when given, shapes the layout
        // params; addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.layout_phenomenon_temp_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhenomenonTempBinding bind(@NonNull View rootView) {
        // tvTimeInfo1 and tvTimeInfo2 share a type, so swapping their ids here would still compile
        // and show the two lines in each other's place.
        return new PhenomenonTempBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_time_info_1),
                ViewBindings.findChildViewById(rootView, R.id.tv_time_info_2),
                ViewBindings.findChildViewById(rootView, R.id.tv_weather));
    }
}

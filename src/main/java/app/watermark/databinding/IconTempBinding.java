/*
 * Binds the header of the icon-and-temperature weather layout: a time line, a weather icon, a
 * weather text, and a temperature with its unit, under a LinearLayout root. The two-argument
 * inflate is the three-argument one with attachToParent true. The three-argument form inflates,
 * attaches if asked, and hands the root to bind, which finds each child by id.
 */
package app.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class IconTempBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTimeInfo;
    @NonNull
    public final ImageView ivWeather;
    @NonNull
    public final TextView tvWeather;
    @NonNull
    public final TextView tvTemperature;
    @NonNull
    public final TextView tvTemperatureUnit;

    public IconTempBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeInfo, @NonNull ImageView ivWeather, @NonNull TextView tvWeather, @NonNull TextView tvTemperature, @NonNull TextView tvTemperatureUnit) {
        this.root = rootView;
        this.tvTimeInfo = tvTimeInfo;
        this.ivWeather = ivWeather;
        this.tvWeather = tvWeather;
        this.tvTemperature = tvTemperature;
        this.tvTemperatureUnit = tvTemperatureUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static IconTempBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Here parent must be non-null, since attaching calls parent.addView.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static IconTempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the view stays detached, while parent still supplies layout
        // params from the layout's size attributes; attaching is done in the next step.
        View root = inflater.inflate(R.layout.layout_icon_temp_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTempBinding bind(@NonNull View rootView) {
        // The root cast needs the top element of layout_icon_temp_header to be a LinearLayout; any
        // other type throws ClassCastException here.
        return new IconTempBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_time_info),
                ViewBindings.findChildViewById(rootView, R.id.iv_weather),
                ViewBindings.findChildViewById(rootView, R.id.tv_weather),
                ViewBindings.findChildViewById(rootView, R.id.tv_temperature),
                ViewBindings.findChildViewById(rootView, R.id.tv_temperature_unit));
    }
}

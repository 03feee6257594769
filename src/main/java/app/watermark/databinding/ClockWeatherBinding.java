/*
 * Holds the time, date and weather text views of the clock-weather header, whose root is a
 * LinearLayout. The two-argument inflate always attaches to parent by passing true. The
 * three-argument one inflates unattached and adds to parent only when asked. Both end in bind,
 * which casts the root and finds each child by id.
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

public final class ClockWeatherBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvWeather;

    /**
     * The public constructor stores the views as given, without lookups, so a caller that builds
     * one directly must pass views matching the layout.
     */
    public ClockWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvDate, @NonNull TextView tvWeather) {
        this.root = rootView;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static ClockWeatherBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ClockWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and adding by hand keeps root as the header itself; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_clock_weather_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClockWeatherBinding bind(@NonNull View rootView) {
        // The LinearLayout cast throws for any other root type, and findChildViewById searches
        // below rootView only, so an absent id leaves its field null.
        return new ClockWeatherBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_time),
                ViewBindings.findChildViewById(rootView, R.id.tv_date),
                ViewBindings.findChildViewById(rootView, R.id.tv_weather));
    }
}

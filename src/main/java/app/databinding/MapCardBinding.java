package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;

public final class MapCardBinding implements ViewBinding {
    @NonNull
    public final ImageView markerIcon;
    @NonNull
    public final CardView mapCard;
    @NonNull
    public final TextureMapView mapView;
    @NonNull
    public final CardView root;

    /**
     * root and mapCard are both CardViews; passing them swapped compiles, but getRoot would then
     * return the wrong card.
     */
    public MapCardBinding(@NonNull CardView rootView, @NonNull ImageView markerIcon2, @NonNull CardView mapCard2, @NonNull TextureMapView mapView2) {
        this.root = rootView;
        this.markerIcon = markerIcon2;
        this.mapCard = mapCard2;
        this.mapView = mapView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}

/*
 * Binds the map card layout. bind casts the root view to CardView, finds the marker icon and the
 * map view by id, and passes the card both as root and as mapCard. The constructor also looks up
 * ivMap under the root itself, so that field is set whichever way the binding is created.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.xaydwl.timephoto.wmcam.R;

public final class MapCardBinding implements ViewBinding {
    @NonNull
    public final ImageView markerIcon;
    @NonNull
    public final CardView mapCard;
    @NonNull
    public final TextureMapView mapView;
    @NonNull
    public final CardView root;
    /** The rounded snapshot that stands in for the live map in a capture. */
    @NonNull
    public final ImageView ivMap;

    public MapCardBinding(@NonNull CardView rootView, @NonNull ImageView markerIcon2, @NonNull CardView mapCard2, @NonNull TextureMapView mapView2) {
        this.root = rootView;
        this.markerIcon = markerIcon2;
        this.mapCard = mapCard2;
        this.mapView = mapView2;
        this.ivMap = rootView.findViewById(R.id.iv_map);
    }

    /** The card is the layout's root (layout_map_card). */
    @NonNull
    public static MapCardBinding bind(@NonNull View rootView) {
        CardView card = (CardView) rootView;
        // The cast requires the root of the inflated layout to be a CardView, and any other view
        // throws ClassCastException.
        return new MapCardBinding(card, card.findViewById(R.id.marker_icon), card, card.findViewById(R.id.map_view));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}

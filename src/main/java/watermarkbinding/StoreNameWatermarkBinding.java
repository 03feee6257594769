/*
 * Binds the content frame, store-name text and row list of the store-name watermark. inflate
 * attaches the layout to the parent and binds from that parent, making it the binding's root. bind
 * can also wrap a view that is already filled, provided all three ids lie below it.
 */
package watermarkbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_store_name, merged into the style view. */
public final class StoreNameWatermarkBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * flContent and tvStoreName are found by separate lookups, so nothing here requires the text
     * to sit inside the frame.
     */
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind constructs this, after each view has passed its null check.
     */
    private StoreNameWatermarkBinding(@NonNull View rootView, @NonNull FrameLayout flContent, @NonNull TextView tvStoreName, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.tvStoreName = tvStoreName;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreNameWatermarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With no attachToRoot flag, the views join parent before bind(parent) looks them up.
        inflater.inflate(R.layout.layout_watermark_store_name, parent);
        return bind(parent);
    }

    @NonNull
    public static StoreNameWatermarkBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first absent id, whose full resource name
        // goes into the NullPointerException.
        FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
        if (flContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_content));
        TextView tvStoreName = ViewBindings.findChildViewById(rootView, R.id.tv_store_name);
        if (tvStoreName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_store_name));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new StoreNameWatermarkBinding(rootView, flContent, tvStoreName, recyclerView);
    }
}

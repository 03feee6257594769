/*
 * Binds the time text and row list of the court watermark. inflate adds the layout's views
 * straight to a parent and then looks them up from that parent, so the parent becomes getRoot.
 * bind throws NullPointerException naming the first id it cannot find.
 */
package watermarkbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_court, merged into the style view. */
public final class CourtWatermarkBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final RecyclerView recyclerView;

    private CourtWatermarkBinding(@NonNull View rootView, @NonNull TextView tvTime, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CourtWatermarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the views to parent, so the lookups in bind(parent)
        // find them among its children.
        inflater.inflate(R.layout.layout_watermark_court, parent);
        return bind(parent);
    }

    @NonNull
    public static CourtWatermarkBinding bind(@NonNull View rootView) {
        TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
        // Ids are checked in field order, and only the first missing one is reported.
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        return new CourtWatermarkBinding(rootView, tvTime, recyclerView);
    }
}

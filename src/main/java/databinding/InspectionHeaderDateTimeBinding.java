/*
 * Binds the views of item_header_inspection_date_time, whose children are merged into a host
 * ViewGroup instead of getting their own root. inflate adds those children to parent and then
 * binds against parent, so rootView and getRoot refer to the host, not to a view the layout
 * created. bind checks each required child in turn and fails on the first one missing, so a
 * constructed instance holds only non-null references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of item_header_inspection_date_time. */
public final class InspectionHeaderDateTimeBinding implements ViewBinding {
    /**
     * Either the host parent from inflate or whatever view a caller passed to bind. It is returned
     * by getRoot but never searched again after construction.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout clContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvHour;
    @NonNull
    public final TextView tvMinute;
    @NonNull
    public final TextView tvDate;

    private InspectionHeaderDateTimeBinding(@NonNull View rootView, @NonNull LinearLayout clContent, @NonNull TextView tvTitle, @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvTitle = tvTitle;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InspectionHeaderDateTimeBinding bind(@NonNull View rootView) {
        // Children are looked up under rootView in the constructor's parameter order, and a
        // missing id throws NullPointerException naming the resource. For example, the cl_content
        // check runs first, so a layout missing both cl_content and tv_date reports only
        // cl_content.
        LinearLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
        if (clContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_content));
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        TextView tvHour = ViewBindings.findChildViewById(rootView, R.id.tv_hour);
        if (tvHour == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_hour));
        TextView tvMinute = ViewBindings.findChildViewById(rootView, R.id.tv_minute);
        if (tvMinute == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_minute));
        TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
        if (tvDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_date));
        return new InspectionHeaderDateTimeBinding(rootView, clContent, tvTitle, tvHour, tvMinute, tvDate);
    }

    /** Inflates the layout's merge root into [parent]. */
    @NonNull
    public static InspectionHeaderDateTimeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.item_header_inspection_date_time, parent);
        return bind(parent);
    }
}

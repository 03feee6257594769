/*
 * Adds a title row and a content row straight into a parent and keeps typed references to both.
 * The layout has no root of its own, so the binding's root is the parent, and the lookups run over
 * it.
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

/** Binding of res/layout/sub_item_record.xml, a merge layout: its rows go straight into the parent. */
public final class SubItemRecordBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, not a view from this layout.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvSubItemTitle;
    @NonNull
    public final TextView tvSubItemContent;

    private SubItemRecordBinding(@NonNull View rootView, @NonNull TextView tvSubItemTitle, @NonNull TextView tvSubItemContent) {
        this.rootView = rootView;
        this.tvSubItemTitle = tvSubItemTitle;
        this.tvSubItemContent = tvSubItemContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubItemRecordBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout requires. Its return
        // value is parent itself, so it is not kept.
        inflater.inflate(R.layout.sub_item_record, parent);
        // Lookups cover the whole parent, not only the rows just merged, so these ids are expected
        // to occur once in it.
        return new SubItemRecordBinding(parent,
                ViewBindings.findChildViewById(parent, R.id.tv_sub_item_title),
                ViewBindings.findChildViewById(parent, R.id.tv_sub_item_content));
    }
}

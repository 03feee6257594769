/*
 * Holds the LinearLayout root of item_header_clean_2 with its title, three time TextViews and a
 * bottom-line TextView. The short inflate overload forwards with attachToParent true. The full
 * overload inflates unattached, optionally adds the view to parent, and passes it to bind, which
 * looks each child up by id and builds the instance.
 */
package databinding;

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

public final class ItemHeaderClean2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTime1;
    @NonNull
    public final TextView tvTime2;
    @NonNull
    public final TextView tvTime3;
    @NonNull
    public final TextView tvBottomLine;

    public ItemHeaderClean2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTime1, @NonNull TextView tvTime2, @NonNull TextView tvTime3, @NonNull TextView tvBottomLine) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvBottomLine = tvBottomLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static ItemHeaderClean2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ItemHeaderClean2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated LinearLayout as the return value so bind can cast
        // it. Attachment is done by addView instead, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_header_clean_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderClean2Binding bind(@NonNull View rootView) {
        // The five TextView arguments share one type, so the id order here must follow the
        // constructor's parameter order exactly. Swapping tv_time_1 and tv_time_2 would compile
        // and put each time into the other's view.
        return new ItemHeaderClean2Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.tv_time_1),
                ViewBindings.findChildViewById(rootView, R.id.tv_time_2),
                ViewBindings.findChildViewById(rootView, R.id.tv_time_3),
                ViewBindings.findChildViewById(rootView, R.id.tv_bottom_line));
    }
}

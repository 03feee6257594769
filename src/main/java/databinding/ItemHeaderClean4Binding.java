/*
 * Holds the LinearLayout root of item_header_clean_4, its title TextView, a nested LinearLayout,
 * and the time and date TextViews. Either inflate overload ends in bind, which looks the children
 * up by id under the new root and builds the instance. The two-argument overload always attaches
 * to parent.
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

public final class ItemHeaderClean4Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout llTime;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;

    public ItemHeaderClean4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llTime, @NonNull TextView tvTime, @NonNull TextView tvDate) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.llTime = llTime;
        this.tvTime = tvTime;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static ItemHeaderClean4Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ItemHeaderClean4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the returned view is the new root rather than
        // parent. addView then attaches it when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_header_clean_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderClean4Binding bind(@NonNull View rootView) {
        // findChildViewById searches all descendants, so tv_time and tv_date are found whether or
        // not they sit inside ll_time. Their order must still match the constructor's TextView
        // parameters.
        return new ItemHeaderClean4Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.ll_time),
                ViewBindings.findChildViewById(rootView, R.id.tv_time),
                ViewBindings.findChildViewById(rootView, R.id.tv_date));
    }
}

/*
 * Wraps an already-inflated fragment_member view tree and exposes its Banner, two RecyclerViews,
 * three TextViews and a CheckBox as final fields. Only a bind path exists, so the caller inflates
 * the layout itself and passes the resulting view to bind. root keeps that view uncast, and
 * getRoot hands it back unchanged.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;
import com.youth.banner.Banner;

/** fragment_member. */
public final class FragmentMemberBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final Banner top;
    @NonNull
    public final RecyclerView commentRecycler;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView payBtn;
    @NonNull
    public final TextView payBadge;
    @NonNull
    public final TextView priceDesc;
    @NonNull
    public final CheckBox checkbox;

    public FragmentMemberBinding(@NonNull View rootView, @NonNull Banner top, @NonNull RecyclerView commentRecycler,
                           @NonNull RecyclerView recyclerView, @NonNull TextView payBtn, @NonNull TextView payBadge,
                           @NonNull TextView priceDesc, @NonNull CheckBox checkbox) {
        this.root = rootView;
        this.top = top;
        this.commentRecycler = commentRecycler;
        this.recyclerView = recyclerView;
        this.payBtn = payBtn;
        this.payBadge = payBadge;
        this.priceDesc = priceDesc;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentMemberBinding bind(@NonNull View rootView) {
        // Each child is found with ViewBindings.findChildViewById, which searches the views
        // beneath rootView rather than rootView itself, so every id must sit on a descendant. The
        // argument order must match the constructor's parameter order. The two RecyclerView
        // parameters and the three TextView parameters share types, so a swap would still compile
        // but bind the wrong views.
        return new FragmentMemberBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.top),
                ViewBindings.findChildViewById(rootView, R.id.comment_recycler),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.pay_btn),
                ViewBindings.findChildViewById(rootView, R.id.pay_badge),
                ViewBindings.findChildViewById(rootView, R.id.price_desc),
                ViewBindings.findChildViewById(rootView, R.id.checkbox));
    }
}

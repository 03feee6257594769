/*
 * Holds the root ConstraintLayout, back image and contact label of the member screen. There is no
 * inflate or bind, so the caller finds the views itself and passes them to the public constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** activity_member (bound by MemberActivity itself). */
public final class MemberBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView contact;

    public MemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull TextView contact) {
        this.root = rootView;
        this.back = back;
        this.contact = contact;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

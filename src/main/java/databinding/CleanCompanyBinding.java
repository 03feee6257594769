/*
 * Binds the layout_clean_company view: a content block with a recycler view, and a company row
 * with its name text, all inside a LinearLayout root. The two-argument inflate always attaches to
 * the given parent, while the three-argument form leaves attaching to the caller. Both end in
 * bind, which looks each child up by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class CleanCompanyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout llCompany;
    @NonNull
    public final TextView tvCompanyName;

    public CleanCompanyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llCompany, @NonNull TextView tvCompanyName) {
        this.root = rootView;
        this.llContent = llContent;
        this.recyclerView = recyclerView;
        this.llCompany = llCompany;
        this.tvCompanyName = tvCompanyName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /** Inflates the layout and adds it to [parent]. */
    @NonNull
    public static CleanCompanyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Parent is non-null here, so the attach step in the overload below cannot hit a null
        // parent.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static CleanCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; the returned root is the inflated view, not
        // the parent.
        View root = inflater.inflate(R.layout.layout_clean_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CleanCompanyBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails the cast with ClassCastException.
        return new CleanCompanyBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.ll_content),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.ll_company),
                ViewBindings.findChildViewById(rootView, R.id.tv_company_name));
    }
}

/*
 * Binds layout_watermark_7, a company watermark with a recycler view and a company row showing the
 * name. Unlike the other bindings here, it keeps the root as a plain View with no cast, so the
 * layout's top element may be any view type, and it offers only the three-argument inflate.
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

public final class CompanyWatermarkBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout llCompany;
    @NonNull
    public final TextView tvCompanyName;

    public CompanyWatermarkBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llCompany, @NonNull TextView tvCompanyName) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.llCompany = llCompany;
        this.tvCompanyName = tvCompanyName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static CompanyWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root; the parent, if any, only shapes
        // its layout params.
        View root = inflater.inflate(R.layout.layout_watermark_7, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompanyWatermarkBinding bind(@NonNull View rootView) {
        return new CompanyWatermarkBinding(rootView,
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.ll_company),
                ViewBindings.findChildViewById(rootView, R.id.tv_company_name));
    }
}

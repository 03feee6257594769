/*
 * Holds the department and company title and value texts, the time text and the row list of the
 * department-company watermark, all found under one root. inflate adds the layout's views to the
 * given parent and binds against that parent, so getRoot returns the parent rather than a view
 * from the layout. bind accepts any root whose descendants carry all seven ids and throws
 * NullPointerException otherwise.
 */
package watermarkbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

/** Views of layout_watermark_department_company, merged into the style view. */
public final class DepartmentCompanyWatermarkBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout clContent;
    @NonNull
    public final TextView tvDepartmentTitle;
    @NonNull
    public final TextView tvDepartment;
    @NonNull
    public final TextView tvCompanyTitle;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The constructor is private, so instances come only from bind, after every view has passed
     * its null check.
     */
    private DepartmentCompanyWatermarkBinding(@NonNull View rootView, @NonNull LinearLayout clContent, @NonNull TextView tvDepartmentTitle, @NonNull TextView tvDepartment, @NonNull TextView tvCompanyTitle, @NonNull TextView tvCompanyName, @NonNull TextView tvTime, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvDepartmentTitle = tvDepartmentTitle;
        this.tvDepartment = tvDepartment;
        this.tvCompanyTitle = tvCompanyTitle;
        this.tvCompanyName = tvCompanyName;
        this.tvTime = tvTime;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DepartmentCompanyWatermarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The views attach to parent at once. Calling inflate twice on one parent therefore adds
        // the layout twice, and bind then picks the first child holding each id.
        inflater.inflate(R.layout.layout_watermark_department_company, parent);
        return bind(parent);
    }

    @NonNull
    public static DepartmentCompanyWatermarkBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children and their descendants, not the root
        // itself, so an id carried by rootView is not matched.
        LinearLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
        // Each lookup has its own check, so the exception names the first id, in field order, that
        // the layout lacks; getResourceName gives the full package:id/name form.
        if (clContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_content));
        TextView tvDepartmentTitle = ViewBindings.findChildViewById(rootView, R.id.tv_department_title);
        if (tvDepartmentTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_department_title));
        TextView tvDepartment = ViewBindings.findChildViewById(rootView, R.id.tv_department);
        if (tvDepartment == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_department));
        TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, R.id.tv_company_title);
        if (tvCompanyTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_company_title));
        TextView tvCompanyName = ViewBindings.findChildViewById(rootView, R.id.tv_company_name);
        if (tvCompanyName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_company_name));
        TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time));
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
        // Reaching this line means all seven views were found; the root is kept exactly as passed
        // in.
        return new DepartmentCompanyWatermarkBinding(rootView, clContent, tvDepartmentTitle, tvDepartment, tvCompanyTitle, tvCompanyName, tvTime, recyclerView);
    }
}

/*
 * Binds activity_location, a LinearLayout screen with a HeadBar, an address level title, a modify
 * label, a search EditText, a search tip and a RecyclerView. inflate creates the whole view tree
 * with no parent and passes it to bind. bind casts the root and finds the six children by id for
 * the private constructor. The caller then attaches getRoot() wherever the screen is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syderia.common.widget.HeadBar;
import com.xaydwl.timephoto.wmcam.R;

public final class LocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * A HeadBar widget, looked up by R.id.toolbar.
     */
    @NonNull
    public final HeadBar toolbar;
    @NonNull
    public final TextView tvAddressLevelTitle;
    @NonNull
    public final TextView tvModify;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final TextView tvSearchTip;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Arguments must follow the lookup order in bind. Three are plain TextViews, so a swap among
     * them still compiles but binds the wrong views.
     */
    private LocationBinding(@NonNull LinearLayout root, @NonNull HeadBar toolbar, @NonNull TextView tvAddressLevelTitle,
                            @NonNull TextView tvModify, @NonNull EditText etSearch, @NonNull TextView tvSearchTip,
                            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvAddressLevelTitle = tvAddressLevelTitle;
        this.tvModify = tvModify;
        this.etSearch = etSearch;
        this.tvSearchTip = tvSearchTip;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams at
        // inflation; the container the view is later attached to supplies them.
        return bind(inflater.inflate(R.layout.activity_location, null, false));
    }

    @NonNull
    public static LocationBinding bind(@NonNull View rootView) {
        // Six id lookups under rootView, in constructor order; the cast fails if the root is not a
        // LinearLayout.
        return new LocationBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.tv_address_level_title),
                ViewBindings.findChildViewById(rootView, R.id.tv_modify),
                ViewBindings.findChildViewById(rootView, R.id.et_search),
                ViewBindings.findChildViewById(rootView, R.id.tv_search_tip),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}

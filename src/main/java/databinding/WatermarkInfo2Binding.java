/*
 * Gives typed access to a LinearLayout with a title and an info TextView. There is no inflate, so
 * the caller supplies an already inflated view to bind, which casts it and finds both labels by
 * id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xaydwl.timephoto.wmcam.R;

public final class WatermarkInfo2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvInfo;

    public WatermarkInfo2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvInfo) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static WatermarkInfo2Binding bind(@NonNull View rootView) {
        // Both children are TextViews, so only the lookup order decides which becomes tvTitle and
        // which becomes tvInfo.
        return new WatermarkInfo2Binding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_title),
                ViewBindings.findChildViewById(rootView, R.id.tv_info));
    }
}

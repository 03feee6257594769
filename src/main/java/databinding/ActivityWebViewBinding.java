/*
 * Binds the web page screen: bind casts the activity_web_view root to LinearLayout and finds the
 * title bar, the WebView and the ProgressBar by id. Each is kept in a final field, so callers
 * working with the page, its title and the progress indicator reach the same objects each time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syderia.common.widget.TitleBar;
import com.xaydwl.timephoto.wmcam.R;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitleBar toolbar;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar loadingView;

    private ActivityWebViewBinding(@NonNull LinearLayout root, @NonNull TitleBar toolbar, @NonNull WebView webView, @NonNull ProgressBar loadingView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Created without a parent, so no layout params from a container are applied to the root.
        return bind(inflater.inflate(R.layout.activity_web_view, null, false));
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // The argument order matches the constructor: toolbar, web view, loading view.
        return new ActivityWebViewBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.web_view),
                ViewBindings.findChildViewById(rootView, R.id.loading_view));
    }
}

/*
 * Binds activity_user_feedback, a LinearLayout screen with a tips label, two EditText fields and
 * an AppCompatTextView submit control. inflate builds the tree with no parent and passes it to
 * bind. bind casts the root and finds the four children by id for the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xaydwl.timephoto.wmcam.R;

public final class UserFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvFeedbackTips;
    @NonNull
    public final EditText etFeedbackContent;
    @NonNull
    public final EditText etContractContent;
    @NonNull
    public final AppCompatTextView tvSubmit;

    /**
     * Both EditText arguments share a type, so swapping them still compiles but binds each field
     * to the other's view.
     */
    private UserFeedbackBinding(@NonNull LinearLayout root, @NonNull TextView tvFeedbackTips, @NonNull EditText etFeedbackContent, @NonNull EditText etContractContent, @NonNull AppCompatTextView tvSubmit) {
        this.root = root;
        this.tvFeedbackTips = tvFeedbackTips;
        this.etFeedbackContent = etFeedbackContent;
        this.etContractContent = etContractContent;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams at inflation; they
        // come from wherever the caller attaches getRoot().
        return bind(inflater.inflate(R.layout.activity_user_feedback, null, false));
    }

    @NonNull
    public static UserFeedbackBinding bind(@NonNull View rootView) {
        // tvSubmit is declared AppCompatTextView, so the view found under tv_submit has to be that
        // class or a subclass for this call to succeed.
        return new UserFeedbackBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_feedback_tips),
                ViewBindings.findChildViewById(rootView, R.id.et_feedback_content),
                ViewBindings.findChildViewById(rootView, R.id.et_contract_content),
                ViewBindings.findChildViewById(rootView, R.id.tv_submit));
    }
}

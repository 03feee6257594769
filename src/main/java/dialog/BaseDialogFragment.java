package dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * onCreate is final, so subclasses cannot skip the restore-dismiss rule.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    // A dialog recreated from saved state is dismissed right away.
    @Override // androidx.fragment.app.Fragment
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // A restored instance is closed at once; show a new dialog instead.
            dismiss();
        }
    }
}

package dialog;

/**
 * A dialog that a posted timeout task can close.
 */
public interface AutoDismissDialog {
    void dismiss();
}

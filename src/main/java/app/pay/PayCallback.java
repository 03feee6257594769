/*
 * Callback with two outcomes: onCancel takes nothing, and onFail carries one string.
 */
package app.pay;

public interface PayCallback {
    void onCancel();

    void onFail(String str);
}

package app.pay;

/**
 * The sign-in outcome callback (LoginDialog hands it to the sign-in listeners and to Pay).
 */
public interface Marker {
    void onFail(String messageInfo, String message);

    void onSuccess();
}

package obladex;

/**
 * Receives what the verification page reports through the bridge.
 */
public interface ApiRequest {
    void onVerifyResult(int result, String mode, String type, String token, String mobile);

    void onDialogSize(int width, int height);

    void onPageEnd();
}

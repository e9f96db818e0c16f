/*
 * Keeps passport endpoint paths as package-visible constants and turns one of them, the QR code
 * scan confirmation, into a full URL through the one shared instance.
 */
package obladex;

/**
 * Passport paths, built into full URLs with AccountUrls.getPath.
 */
public final class ApiPaths {
    public static final ApiPaths INSTANCE = new ApiPaths();

    static final String SSO_LOGIN_PATH = "/passport/auth/login/";
    static final String SSO_BIND_PATH = "/passport/auth/bind/";
    static final String SWITCH_AUTH_PATH = "/passport/auth/switch/";
    static final String VISITOR_BIND_PATH = "/passport/visitor/bind/";
    static final String VISITOR_CHECK_UPGRADE_PATH = "/passport/visitor/check_upgrade/";
    static final String SCAN_QRCODE_CONFIRM_PATH = "/passport/scan_qrcode/confirm/";

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ApiPaths() {
    }

    public final String getAuthorizeScanQRCodePath() {
        // The URL is built again on each call.
        return AccountUrls.getPath(SCAN_QRCODE_CONFIRM_PATH);
    }
}

/*
 * Public fields for a QR code string, its URL, a token, and app and web names; callers fill them.
 */
package obladex;

public final class QrCodeResponse extends PassportBaseResponse {
    public String appName;
    public String qrCode;
    public String qrCodeUrl;
    public String token;
    public String webName;

    public QrCodeResponse(boolean success, int error) {
        super(success, error);
    }
}

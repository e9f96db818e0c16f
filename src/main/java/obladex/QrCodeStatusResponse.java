/*
 * Adds public qrcode, status and token strings to PassportBaseResponse; callers set them.
 */
package obladex;

public final class QrCodeStatusResponse extends PassportBaseResponse {
    public String qrcode;
    public String status;
    public String token;

    public QrCodeStatusResponse(boolean success, int error) {
        super(success, error);
    }
}

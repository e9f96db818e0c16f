package obladex;

/**
 * Result of ScanQRCodeRequest: the page info of the scanned QR code.
 */
public abstract class ScanQRCodeCallback extends RequestCallback<WebPageInfoResponse> {
}

/*
 * Scans a QR token issued by the test server. The first scan must give the web page info, and a
 * second scan of the same token must fail with error 1203. scan turns the callback API into a
 * blocking call.
 */
package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import obladex.ScanQRCodeCallback;
import obladex.ScanQRCodeRequest;
import obladex.WebPageInfoResponse;

public class ScanQrCodeTest extends AccountTestBase {
    /**
     * Both callbacks store their response in one AtomicReference. The wait ends on success and on
     * error alike, and the caller tells the two apart by the response's fields.
     */
    private static WebPageInfoResponse scan(android.content.Context ctx, String token) throws Exception {
        AtomicReference<WebPageInfoResponse> result = new AtomicReference<>();
        ScanQRCodeRequest.scanQRCode(ctx, token, new ScanQRCodeCallback() {
            @Override
            public void onSuccess(WebPageInfoResponse response) {
                result.set(response);
            }

            @Override
            public void onError(WebPageInfoResponse response, int error) {
                result.set(response);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void scannedTokenGivesThePageInfoOnce() throws Exception {
        String token = server.issueQrToken();
        WebPageInfoResponse page = scan(game, token);
        assertEquals("Web login", page.title);
        assertFalse(page.csrfToken.isEmpty());
        // The same token is scanned again, so this case shows that a token gives its page info
        // only once.
        WebPageInfoResponse again = scan(game, token);
        assertFalse(again.success);
        assertEquals(1203, again.error);
    }
}

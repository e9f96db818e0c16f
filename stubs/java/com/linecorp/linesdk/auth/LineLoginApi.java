// Stand-in for the LINE SDK: sign-in services are not rebuilt; the login Intent starts the stand-in sign-in screen, and
// its result Intent is read back into a LineLoginResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("Callback intent is null"));
        }
        String accessToken = intent.getStringExtra("access_token");
        if (accessToken == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("Login cancelled"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(accessToken)), null);
    }
}

// Stand-in for the LINE SDK: sign-in services are not rebuilt; the sign-in screen signs in this device's user (an id
// kept in the SDK's preferences) at once with a new token "line-token-userId-uuid" and finishes with it.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("com.linecorp.linesdk", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = "U" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", userId).apply();
        }
        setResult(RESULT_OK, new Intent().putExtra("access_token", "line-token-" + userId + "-" + UUID.randomUUID()));
        finish();
    }
}

// Stand-in for the VK SDK: sign-in services are not rebuilt; the sign-in screen signs in this device's user (an id
// kept in the SDK's preferences) at once with a new token "vk-token-userId-uuid" and finishes with it.
package com.vk.api.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class VKWebViewAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("com.vk.api.sdk", Context.MODE_PRIVATE);
        int userId = prefs.getInt("user_id", 0);
        if (userId == 0) {
            userId = (UUID.randomUUID().hashCode() & Integer.MAX_VALUE) | 1;
            prefs.edit().putInt("user_id", userId).apply();
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("access_token", "vk-token-" + userId + "-" + UUID.randomUUID())
                .putExtra("user_id", userId)
                .putExtra("created", System.currentTimeMillis()));
        finish();
    }
}

// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; open() signs in this device's user (an id kept in the
// SDK's preferences) at once with a new token "kakao-token-userId-uuid" valid for 12 hours, and tells
// the callbacks; no sign-in screen is started, so no activity result belongs to the session.
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kakao.auth.authorization.accesstoken.AccessToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Session {
    private static final long TOKEN_LIFETIME_MILLIS = 12 * 60 * 60 * 1000L;
    private static Session currentSession;

    private final Context context;
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private AccessToken tokenInfo;

    private Session(Context context) {
        this.context = context;
    }

    static void initialize(Context context) {
        currentSession = new Session(context);
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized boolean isOpened() {
        return tokenInfo != null && tokenInfo.getRemainingExpireTime() > 0;
    }

    public synchronized void close() {
        tokenInfo = null;
    }

    public AccessToken getTokenInfo() {
        return tokenInfo;
    }

    public void open(AuthType authType, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences("com.kakao.sdk", Context.MODE_PRIVATE);
        long userId = prefs.getLong("user_id", 0L);
        if (userId == 0L) {
            userId = (UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE) | 1L;
            prefs.edit().putLong("user_id", userId).apply();
        }
        List<ISessionCallback> toTell;
        synchronized (this) {
            tokenInfo = new AccessToken("kakao-token-" + userId + "-" + UUID.randomUUID(), System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
            toTell = new ArrayList<>(callbacks);
        }
        for (ISessionCallback callback : toTell) {
            callback.onSessionOpened();
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

// Stand-in for the game-SDK framework's history-account table: the rows live as Gson JSON in SharedPreferences.
package com.bytedance.ttgame.module.database.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Rows keyed by userId, the latest saved first. */
public class UserInfoDao {
    private static final String KEY = "user_info";
    private final Gson gson = new Gson();
    private final SharedPreferences prefs;
    private final MutableLiveData<List<UserInfoData>> history;

    public UserInfoDao(Context context) {
        prefs = context.getSharedPreferences("gsdk_database", Context.MODE_PRIVATE);
        history = new MutableLiveData<>(getHistoryAccountByThread());
    }

    /** Saves the user, replacing the row with the same userId. */
    public synchronized void insertUserInfo(UserInfoData userInfo) {
        List<UserInfoData> rows = getHistoryAccountByThread();
        remove(rows, userInfo.userId);
        rows.add(0, userInfo);
        write(rows);
    }

    /** Returns the number of rows removed. */
    public synchronized int deleteAccount(UserInfoData userInfo) {
        List<UserInfoData> rows = getHistoryAccountByThread();
        int removed = remove(rows, userInfo.userId);
        if (removed > 0) {
            write(rows);
        }
        return removed;
    }

    /** Follows every change of the table. */
    public LiveData<List<UserInfoData>> getHistoryAccount() {
        return history;
    }

    public synchronized List<UserInfoData> getHistoryAccountByThread() {
        List<UserInfoData> rows = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<UserInfoData>>() {
        }.getType());
        return rows != null ? rows : new ArrayList<>();
    }

    private static int remove(List<UserInfoData> rows, long userId) {
        int removed = 0;
        for (Iterator<UserInfoData> it = rows.iterator(); it.hasNext(); ) {
            if (it.next().userId == userId) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private void write(List<UserInfoData> rows) {
        prefs.edit().putString(KEY, gson.toJson(rows)).commit();
        // A Handler post, not postValue: a postValue dropped with the main looper's queue (between
        // tests) would leave its pending flag set and stop every later update of this store.
        List<UserInfoData> now = getHistoryAccountByThread();
        new Handler(Looper.getMainLooper()).post(() -> history.setValue(now));
    }
}

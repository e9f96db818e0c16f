// Stand-in for the game-SDK framework's account API (login state and logout).
package com.bytedance.ttgame.rocketapi.account;

import android.content.Context;

public interface IAccountService {
    boolean isLogin();

    void logout(Context context, IAccountCallback<UserInfoResult> callback);
}

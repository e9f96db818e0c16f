/*
 * The account functions a game calls on the service it fetches from the module registry. They
 * cover configuration, login with and without UI, switching and history accounts, binding and
 * unbinding, succession codes, friend-chain permission, the age gate and guest release. Most
 * results come back through an ICallback carrying a TTUserInfoResult. The age-gate calls use their
 * own callback types, and a few queries answer directly with a boolean or a TTUserInfo.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * The account service the game reaches through the service registry.
 */
public interface ITTAccountService {
    /**
     * StartExample calls this with the platform order and ids before it opens the login panel.
     */
    void init(TTAccountConfig accountConfig);

    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    boolean isLogin();

    TTUserInfo getUserInfo();

    void realNameVerify(Context context, int verifyFrom, ICallback<TTUserInfoResult> callback);

    /**
     * Unlike the other panel calls, this one also returns an int.
     */
    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);

    void openSwitchAccountPanel(Context context, ICallback<TTUserInfoResult> callback);

    void registerLoginCallback(ILoginStatusListener loginStatusListener);

    void openVisitorBindPanel(Context context, ICallback<TTUserInfoResult> callback);

    void loginWithoutUI(Activity activity, int type, ICallback<TTUserInfoResult> callback);

    void createVisitor(Activity activity, ICallback<TTUserInfoResult> callback);

    /**
     * Each stored account in the list has the type that switchAccountWithoutUI takes.
     */
    void getHistoryAccounts(ICallback<List<UserInfoData>> callback);

    void switchAccountWithoutUI(UserInfoData historyAccount, ICallback<TTUserInfoResult> callback);

    boolean isAutoLogin();

    void authBindWithoutUI(Context context, int platformId, ICallback<TTUserInfoResult> callback);

    void unBindWithoutUI(Context context, int platformId, ICallback<TTUserInfoResult> callback);

    void createSuccessionCode(String successionCode, ICallback<TTSuccessionCodeResult> callback);

    /**
     * successionCodeInfo may be null.
     */
    void loginNoUIWithSuccessionCode(Activity activity, @Nullable TTSuccessionCodeInfo successionCodeInfo, ICallback<TTUserInfoResult> callback);

    void forceRebindWithoutUI(Context context, int forceRebindType, int forceRebind, ICallback<TTUserInfoResult> callback);

    void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback);

    void changeSuccessionCode(Activity activity, String successionCode, ICallback<TTSuccessionCodeResult> callback);

    void lastAccountLogin(ICallback<TTUserInfoResult> callback);

    void connectAccount(Activity activity, int authType, ICallback<TTUserInfoResult> callback);

    boolean isFirstLogin();

    void setupFacebookAutoEnabled(boolean autoEnabled);

    void hasOpenFriendChainPermission(int platformId, ICallback<ChainPermissionResponse> callback);

    boolean queryAgeGateStatus();

    void modifyAgeGateStatus(boolean enabled);

    void judgeAgeGate(IAccountAgeGateCallback callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    void releaseGuest(ICallback<ReleaseGuestResult> result);
}

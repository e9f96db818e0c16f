// Stand-in for the game-SDK framework's runtime config: login state, current user, SDK versions.
package com.bytedance.ttgame.main.internal;

public interface IGameSdkConfigService {
    String getLoginType();

    void setLoginType(String loginType);

    String getLoginWay();

    void setLoginWay(String loginWay);

    boolean isLogining();

    void setIsLogining(boolean isLogining);

    /** 0: a login without the SDK's screens. */
    int getUiFlag();

    String getLoginId();

    /** The current user's id as text, empty when nobody is logged in. */
    String getUniqueId();

    String getAccessToken();

    String getSdkVersion();

    String getGlobalSdkVersion();

    String getPhoneLoginType();

    void setSourceToActivation(String source);

    void setAuthPassportLoginResDuration(long duration);

    void setUserCreateTime(String createTime);

    void setsUserId(long userId);

    void setAwemeName(String awemeName);

    void resetUserInfo();
}

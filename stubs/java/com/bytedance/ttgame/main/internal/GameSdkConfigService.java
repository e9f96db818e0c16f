// Stand-in for the game-SDK framework's runtime config; fixed settings come from system properties.
package com.bytedance.ttgame.main.internal;

import java.util.UUID;

public class GameSdkConfigService implements IGameSdkConfigService {
    private final String loginId = UUID.randomUUID().toString();
    private volatile String loginType;
    private volatile String loginWay;
    private volatile boolean logining;
    private volatile String uniqueId = "";
    private volatile String accessToken = "";

    @Override
    public String getLoginType() {
        return loginType;
    }

    @Override
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String getLoginWay() {
        return loginWay;
    }

    @Override
    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    @Override
    public boolean isLogining() {
        return logining;
    }

    @Override
    public void setIsLogining(boolean isLogining) {
        this.logining = isLogining;
    }

    @Override
    public int getUiFlag() {
        return Integer.getInteger("gsdk.ui_flag", 1);
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    /** Set by the host after its own sign-in; cleared with the user. */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getSdkVersion() {
        return System.getProperty("gsdk.sdk_version", "1.0.0.0");
    }

    @Override
    public String getGlobalSdkVersion() {
        return System.getProperty("gsdk.global_sdk_version", getSdkVersion());
    }

    @Override
    public String getPhoneLoginType() {
        return System.getProperty("gsdk.phone_login_type", "");
    }

    // Nothing in this build reads the activation source, the login duration, the create time or the
    // aweme name back, so their setters keep nothing.
    @Override
    public void setSourceToActivation(String source) {
    }

    @Override
    public void setAuthPassportLoginResDuration(long duration) {
    }

    @Override
    public void setUserCreateTime(String createTime) {
    }

    @Override
    public void setsUserId(long userId) {
        this.uniqueId = String.valueOf(userId);
    }

    @Override
    public void setAwemeName(String awemeName) {
    }

    @Override
    public void resetUserInfo() {
        uniqueId = "";
        accessToken = "";
    }
}

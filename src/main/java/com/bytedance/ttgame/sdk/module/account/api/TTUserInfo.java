/*
 * Data holder for the user handed to the game inside TTUserInfoResult. The fields are public and
 * most have setters, but only userId, token, userType and connect_infos can be read through
 * methods. On success, AccountManagementActivity fills it through LoginResultHandler.adapt. It
 * then sets bindType and bindStatus, and on a failed answer that carries data, conflictUserId.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.module.database.api.ConnectInfoData;

import java.util.List;

/**
 * The logged-in user as the game sees it, adapted from the stored UserInfoData.
 */
public class TTUserInfo {
    public long userId;
    public String avatarUrl;
    public boolean isBound;
    public long loginTime;
    public String nickname;
    public boolean isPay;
    public String sdkOpenId;
    public String token;
    public int userType;
    public boolean isVerified;
    public String mobile;
    public boolean hasPwd;
    public String email;
    public String awemeName;
    public String toutiaoName;
    public boolean isAwemeNew;
    public boolean isToutiaoNew;
    public boolean canBindVisitor;
    public int loginWay;
    /**
     * Each entry is one bound platform, read by user_type and puid in AccountManagementActivity.
     */
    public List<ConnectInfoData> connect_infos;
    public String awemeSecPlatformUid;
    /**
     * The platform type that the last bind, unbind or force rebind was about; it is 0 in the
     * no-account failure.
     */
    public int bindType;
    /**
     * 1 after a bind or force rebind and 0 after an unbind, whether or not it succeeded; the
     * no-account failure also reports 0.
     */
    public int bindStatus;
    /**
     * Set only on a failed bind answer that carries data; otherwise it stays 0.
     */
    public long conflictUserId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public void setAwemeNew(boolean awemeNew) {
        isAwemeNew = awemeNew;
    }

    public void setToutiaoNew(boolean toutiaoNew) {
        isToutiaoNew = toutiaoNew;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public List<ConnectInfoData> getConnect_infos() {
        return connect_infos;
    }

    /**
     * The setter's name differs from the field and getter, and it stores the list it is given
     * without copying it.
     */
    public void setConnectInfos(List<ConnectInfoData> connectInfos) {
        this.connect_infos = connectInfos;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }
}

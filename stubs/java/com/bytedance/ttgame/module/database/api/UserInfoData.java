// Stand-in for the game-SDK framework's stored user (a history-account row, also the server's user JSON).
package com.bytedance.ttgame.module.database.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoData implements Serializable, Cloneable {
    public long userId;
    public long ttUserId;
    public int userType;
    public int loginWay;
    public String token;
    public int isScLogin;
    public List<ConnectInfoData> connect_infos;
    public boolean multiBindStatus;
    public String uuid;
    public String mobile;
    public String nickname;
    public String avatarUrl;
    /** Seconds since the epoch. */
    public long loginTime;
    public boolean isBound;
    public long conflictUserId;
    public boolean isPay;
    public String sdkOpenId;
    public boolean isVerified;
    public boolean hasPwd;
    public String email;
    public String awemeName;
    public String toutiaoName;
    public boolean isAwemeNew;
    public boolean isToutiaoNew;
    public boolean canBindVisitor;
    public String awemeSecPlatformUid;
    public String encrypted;

    /** A copy with its own connect_infos list. */
    @Override
    public UserInfoData clone() {
        try {
            UserInfoData copy = (UserInfoData) super.clone();
            if (connect_infos != null) {
                copy.connect_infos = new ArrayList<>(connect_infos);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "UserInfoData{userId=" + userId + ", ttUserId=" + ttUserId + ", userType=" + userType
                + ", loginWay=" + loginWay + ", uuid=" + uuid + ", nickname=" + nickname + "}";
    }
}

/*
 * Settings holder the game fills before calling init on the account service. It carries
 * per-platform ids, the Google and Line app ids, the Twitter key and secret, the order of sign-in
 * platforms, and a Facebook friend-permission flag. Each field is private, with a getter and
 * setter that do no checks, so unset strings and the list stay null and the flag stays false.
 * setSort keeps the list it is given rather than a copy, so later changes to that list show
 * through.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import java.util.List;

/**
 * Platform settings the game hands to TTAccountService.init.
 */
public class TTAccountConfig {
    private String googleAppId;
    private String googleWebAppId;
    private String lineChannelId;
    /**
     * Platform ids are strings; StartExample sets them from 1001 to 1006.
     */
    private String facebookPlatFormId;
    private String linePlatFormId;
    private String googlePlatFormId;
    private String twitterPlatFormId;
    private String twitterKey;
    private String twitterSecret;
    /**
     * StartExample passes six names, starting with google; nothing here ties this list to which
     * platform ids are set.
     */
    private List<String> sort;
    private String kakaoPlatFormId;
    private String vkPlatFormId;
    /**
     * The field keeps its underscored name, so its accessors are isFacebook_friend_permission and
     * setFacebook_friend_permission.
     */
    private boolean facebook_friend_permission;

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void setGoogleAppId(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public void setGoogleWebAppId(String googleWebAppId) {
        this.googleWebAppId = googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public void setLineChannelId(String lineChannelId) {
        this.lineChannelId = lineChannelId;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public void setFacebookPlatFormId(String facebookPlatFormId) {
        this.facebookPlatFormId = facebookPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public void setLinePlatFormId(String linePlatFormId) {
        this.linePlatFormId = linePlatFormId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public void setGooglePlatFormId(String googlePlatFormId) {
        this.googlePlatFormId = googlePlatFormId;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public void setTwitterPlatFormId(String twitterPlatFormId) {
        this.twitterPlatFormId = twitterPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public void setTwitterKey(String twitterKey) {
        this.twitterKey = twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public void setTwitterSecret(String twitterSecret) {
        this.twitterSecret = twitterSecret;
    }

    public List<String> getSort() {
        return sort;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public void setKakaoPlatFormId(String kakaoPlatFormId) {
        this.kakaoPlatFormId = kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public void setVkPlatFormId(String vkPlatFormId) {
        this.vkPlatFormId = vkPlatFormId;
    }

    public boolean isFacebook_friend_permission() {
        return facebook_friend_permission;
    }

    public void setFacebook_friend_permission(boolean facebook_friend_permission) {
        this.facebook_friend_permission = facebook_friend_permission;
    }
}

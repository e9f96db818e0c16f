// Stand-in for the VK SDK: sign-in services are not rebuilt; the signed-in user's token; the stand-in sign-in gives
// no phone, email or secret.
package com.vk.api.sdk.auth;

public class VKAccessToken {
    private final String accessToken;
    private final Integer userId;
    private final long created;

    public VKAccessToken(String accessToken, Integer userId, long created) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.created = created;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public long getCreated() {
        return created;
    }

    /**
     * Always null here, unlike VK's stored values.
     */
    public String getPhoneAccessKey() {
        return null;
    }

    public String getPhone() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getSecret() {
        return null;
    }
}

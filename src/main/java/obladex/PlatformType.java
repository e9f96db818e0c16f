/*
 * Lists the third-party sign-in platforms, each with a lower-case name fixed at construction plus
 * a platform id and an auth value that are set at runtime.
 */
package obladex;

public enum PlatformType {
    Facebook("facebook"),
    Google("google"),
    Twitter("twitter"),
    Line("line"),
    Tiktok("tiktok"),
    Kakao("kakaotalk"),
    Vk("vk"),
    SuccessionCode("quote");
    
    /**
     * Enum constants are single shared instances, so values set here are seen by every caller in
     * the process.
     */
    private int auth;
    private String platformId;
    private String platformName;

    public final void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public final String getPlatformId() {
        return this.platformId;
    }

    public final String getPlatformName() {
        return this.platformName;
    }

    public final void setAuth(int auth) {
        this.auth = auth;
    }

    public final int getAuth() {
        return this.auth;
    }

    private PlatformType(String platformName) {
        this.platformName = platformName;
    }
}

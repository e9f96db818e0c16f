package obladex;

/**
 * One bind of a passport user: the bind name (platform, "mobile", "email") and its nickname.
 */
public final class BindInfo {
    public String mName;
    public String mNickname;

    /**
     * Only stores both values; the fields stay public and can be changed.
     */
    public BindInfo(String name, String nickname) {
        this.mName = name;
        this.mNickname = nickname;
    }
}

/*
 * Plain holder pairing a login platform with whether it is bound; toString prints both fields.
 */
package obladex;

public class BindAuth {

    public LoginPlatform loginType;

    public boolean isBind;

    public BindAuth(LoginPlatform loginType, boolean isBind) {
        this.loginType = loginType;
        this.isBind = isBind;
    }

    /**
     * The no-arg form leaves loginType null and isBind false.
     */
    public BindAuth() {
    }

    @Override
    public String toString() {
        return "BindAuth{" +
                "loginType=" + loginType +
                ", isBind=" + isBind +
                '}';
    }
}

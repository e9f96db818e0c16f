package obladex;

/**
 * A failed or cancelled third-party sign-in. The code stays numeric ("-1" when the platform gives
 * none), since it is parsed as an int.
 */
public class AuthError {
    public String platformErrorCode = "-1";
    public String platformErrorMsg;
    public boolean isCancel;

    public AuthError() {
    }

    /**
     * A cancel leaves the code at "-1"; AuthLoginCallback reports ERROR_CANCEL instead.
     */
    public AuthError(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public AuthError(String platformErrorMsg) {
        this.platformErrorMsg = platformErrorMsg;
    }

    public AuthError(String platformErrorCode, String platformErrorMsg) {
        this.platformErrorCode = platformErrorCode;
        this.platformErrorMsg = platformErrorMsg;
    }

    /**
     * Numeric codes are stored as text, e.g. 401 becomes "401".
     */
    public AuthError(int platformErrorCode, String platformErrorMsg) {
        this(String.valueOf(platformErrorCode), platformErrorMsg);
    }
}

/*
 * Holds account-related constants: OAuth endpoint addresses, string keys and the UI-mode flags
 * NO_UI and HAS_UI. The nested SdkConfig class is the exception. It holds mutable process-wide
 * settings that other code writes and reads.
 */
package obladex;

import java.util.List;

/**
 * define some certain keys and preset variables
 */
public interface AccountConstants {

    /**
     * The fields are public, static and non-final, so any caller can overwrite them at any time.
     * Until assigned, strings and the list are null and booleans are false. Readers must handle
     * those defaults.
     */
    final class SdkConfig {
        public static List<String> sort;
        public static String linePlatFormId;
        public static String kakaoTalkPlatFormId;
        public static String twitterPlatFormId;
        public static String googlePlatFormId;
        public static String vkPlatFormId;
        public static String facebookPlatFormId;
        public static boolean multiBindStatus;
        public static boolean facebook_friend_permission;
        /**
         * google申请的Web Client Id，与 Twitter 申请的证书
         */
        public static String sGoogleWebAppId;
        public static String sTwitterKey;
        public static String sTwitterSecret;
        /**
         * Google 证书
         */
        public static String sGoogleAppId;
        /**
         * Line 证书
         */
        public static String sLineChannelId;
    }

    /**
     * Google OAuth 2.0 authorization endpoint and token-exchange endpoint.
     */
    String AUTH_END_POINT = "https://accounts.google.com/o/oauth2/v2/auth",
            TOKEN_END_POINT = "https://www.googleapis.com/oauth2/v4/token";

    /**
     * Key names for passing values around. Some values differ from their constant names, for
     * example SWITCH_ACCOUNT maps to "is_switch_account".
     */
    String

            PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter",
            IS_PWD_LOGIN = "is_pwd_login",
            IS_NEED_SHOU_BACK = "is_need_shou_back",

            SWITCH_ACCOUNT = "is_switch_account",
            PHONE = "phone",
            TOKEN = "token",

            ERROR_CODE = "error_code",

            PROTOCOL_INFO = "protocol_info";

    /**
     * Key for the current account.
     */
    public static String CURRENT_ACCOUNT = "current_account";

    /**
     * 不展示UI。
     */
    int NO_UI = 0;

    /**
     * 展示UI，
     */
    int HAS_UI = 1;
}

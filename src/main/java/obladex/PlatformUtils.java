package obladex;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the server's user types to platforms, names and icons. User types: 1 guest, 2 phone,
 * 3 toutiao, 4 aweme, 5 Google, 6 Facebook, 7 Twitter, 8 Line, 9 Kakao, 10 VK, 99 succession
 * code. Tiktok has no user type here.
 */
public final class PlatformUtils {

    /**
     * Only third-party platforms map; guest (1), phone (2), toutiao (3), aweme (4) and unknown
     * types return null.
     */
    public static PlatformType getPlatformByUserType(int userType) {
        switch (userType) {
            case 5:
                return PlatformType.Google;
            case 6:
                return PlatformType.Facebook;
            case 7:
                return PlatformType.Twitter;
            case 8:
                return PlatformType.Line;
            case 9:
                return PlatformType.Kakao;
            case 10:
                return PlatformType.Vk;
            case 99:
                return PlatformType.SuccessionCode;
            default:
                return null;
        }
    }

    /**
     * -1 for a null platform or one without a user type.
     */
    public static int getUserType(PlatformType platformType) {
        if (platformType == null) {
            return -1;
        }
        // Keep this the inverse of getPlatformByUserType; any platform without a case here falls
        // to default and gets -1.
        switch (platformType) {
            case Google:
                return 5;
            case Facebook:
                return 6;
            case Twitter:
                return 7;
            case Line:
                return 8;
            case Kakao:
                return 9;
            case Vk:
                return 10;
            case SuccessionCode:
                return 99;
            default:
                return -1;
        }
    }

    /**
     * The login way name of a user type, as used in the config sort list and the events; "" when
     * the type is unknown.
     */
    public static String getPlatformNameByUserType(int userType) {
        switch (userType) {
            case 1:
                return "guest";
            case 2:
                return "phone";
            case 3:
                return "toutiao";
            case 4:
                return "aweme";
            default:
                // For 5 to 10 and 99 the name is the platform's own, so getPlatformName must match
                // the names in the config sort list.
                PlatformType platformType = getPlatformByUserType(userType);
                return platformType != null ? platformType.getPlatformName() : "";
        }
    }

    /**
     * Login entries for the given platform names, in the same order; unknown names are skipped.
     * The list is a new mutable list, empty for a null input.
     */
    public static List<LoginPlatform> getLoginTypes(List<String> platformNames) {
        List<LoginPlatform> loginTypes = new ArrayList<>();
        if (platformNames == null) {
            return loginTypes;
        }
        // The outer loop runs over the input, so the result keeps the caller's order and repeats a
        // name given twice.
        for (String name : platformNames) {
            for (LoginPlatform loginPlatform : LoginPlatform.values()) {
                // Entries without a platform are never matched, and a null name matches nothing.
                if (loginPlatform.getPlatform() != null && loginPlatform.getPlatform().getPlatformName().equals(name)) {
                    loginTypes.add(loginPlatform);
                    // Only the first entry for a platform is used; a later entry with the same
                    // platform name is never returned.
                    break;
                }
            }
        }
        return loginTypes;
    }

    /**
     * The login entry's icon for the user type's platform; null for guest, phone and unknown types.
     */
    public static Drawable getIconByUserType(Context context, int userType) {
        PlatformType platformType = getPlatformByUserType(userType);
        if (context == null || platformType == null) {
            return null;
        }
        // The first entry with this platform supplies the icon.
        for (LoginPlatform loginPlatform : LoginPlatform.values()) {
            if (loginPlatform.getPlatform() == platformType) {
                // Resources.getDrawable throws Resources.NotFoundException when the icon id is not
                // a drawable.
                return context.getResources().getDrawable(loginPlatform.getIcon());
            }
        }
        return null;
    }
}

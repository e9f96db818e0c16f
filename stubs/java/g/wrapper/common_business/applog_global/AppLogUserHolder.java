// Stand-in for the game-SDK's app-log wrapper: the user id the app log is tagged with.
package g.wrapper.common_business.applog_global;

public final class AppLogUserHolder {
    private static volatile long userId;

    private AppLogUserHolder() {
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
    }
}

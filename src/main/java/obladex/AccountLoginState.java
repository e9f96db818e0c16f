package obladex;

import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * The SDK's login state as tied to the history: the first history account is the logged-in one.
 */
public final class AccountLoginState {

    /**
     * True when the account is the first (most recent) history entry. Reads the database, so it
     * must run off the main thread.
     */
    public static boolean isDeleteFirstUserInfo(UserInfoDao userInfoDao, UserInfoData userInfoData) {
        // A missing dao or account counts as not the first entry.
        if (userInfoDao == null || userInfoData == null) {
            return false;
        }
        // Only the first history entry counts; a null or empty history gives false.
        List<UserInfoData> history = userInfoDao.getHistoryAccountByThread();
        return history != null && !history.isEmpty() && history.get(0) != null
                && history.get(0).userId == userInfoData.userId;
    }

    /**
     * false logs the SDK out: the current user is cleared from memory and from the config service.
     * true needs nothing here, as a login sets the user itself.
     */
    public static void setGsdkAccountIsLogin(boolean isLogin) {
        if (!isLogin) {
            // Both the in-memory user and the request headers are cleared.
            LoginResultHandler.getInstance().setTTUserInfo(null);
            new UserInfoConverter().updateHeaders(null);
        }
    }
}

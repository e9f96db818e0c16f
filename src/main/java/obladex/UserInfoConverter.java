/*
 * Moves user data between the stored UserInfoData form and the TTUserInfo form handed to the game,
 * and keeps the request headers in step with the current user. updateHeaders sets or clears the
 * user id in the config service, then refreshes the app log's custom headers. The other methods
 * build TTUserInfoResult objects for success and error replies.
 */
package obladex;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public final class UserInfoConverter {
    /**
     * Headers are refreshed after either branch, so a null user resets the user info and then
     * refreshes the headers from that reset state.
     */
    public void updateHeaders(UserInfoData userInfoData) {
        if (userInfoData == null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
        } else {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(userInfoData.userId);
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
    }

    public TTUserInfoResult convertToTTUserInfo(UserInfoResponse userInfoResponse) {
        TTUserInfoResult result = new TTUserInfoResult();
        // data is the user that LoginResultHandler currently holds, not anything from
        // userInfoResponse; only code and message come from the response.
        result.data = LoginResultHandler.getInstance().getTTUserInfo();
        result.code = userInfoResponse.code;
        result.message = userInfoResponse.message;
        return result;
    }

    /**
     * The reverse of LoginResultHandler.adapt: the stored form of the user the game sees, e.g. to
     * find its history row. null for a null user.
     */
    public static UserInfoData invertTTUserInfoToUserInfoData(TTUserInfo ttUserInfo) {
        if (ttUserInfo == null) {
            return null;
        }
        // Each field listed is copied one to one. Any UserInfoData field not named here keeps its
        // default.
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.userId = ttUserInfo.userId;
        userInfoData.avatarUrl = ttUserInfo.avatarUrl;
        userInfoData.isBound = ttUserInfo.isBound;
        userInfoData.loginTime = ttUserInfo.loginTime;
        userInfoData.nickname = ttUserInfo.nickname;
        userInfoData.isPay = ttUserInfo.isPay;
        userInfoData.sdkOpenId = ttUserInfo.sdkOpenId;
        userInfoData.token = ttUserInfo.token;
        userInfoData.userType = ttUserInfo.userType;
        userInfoData.isVerified = ttUserInfo.isVerified;
        userInfoData.mobile = ttUserInfo.mobile;
        userInfoData.hasPwd = ttUserInfo.hasPwd;
        userInfoData.email = ttUserInfo.email;
        userInfoData.awemeName = ttUserInfo.awemeName;
        userInfoData.toutiaoName = ttUserInfo.toutiaoName;
        userInfoData.isAwemeNew = ttUserInfo.isAwemeNew;
        userInfoData.isToutiaoNew = ttUserInfo.isToutiaoNew;
        userInfoData.canBindVisitor = ttUserInfo.canBindVisitor;
        userInfoData.loginWay = ttUserInfo.loginWay;
        userInfoData.connect_infos = ttUserInfo.connect_infos;
        userInfoData.awemeSecPlatformUid = ttUserInfo.awemeSecPlatformUid;
        return userInfoData;
    }

    public TTUserInfoResult errorData(int code, String message) {
        TTUserInfoResult result = new TTUserInfoResult();
        // result.data is an empty TTUserInfo instead of null, so readers get an object even on
        // error.
        result.data = new TTUserInfo();
        result.code = code;
        result.message = message;
        return result;
    }
}

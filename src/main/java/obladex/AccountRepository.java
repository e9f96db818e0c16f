/*
 * Contract for account login, visitor status and visitor login calls, each returning LiveData of a
 * Resource that wraps the response, plus saving a logged-in account record locally.
 */
package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

public interface AccountRepository {
    LiveData<Resource<UserInfoResponse>> accountLogin(HashMap<String, Object> params);

    LiveData<Resource<UserInfoResponse>> accountLoginCn(HashMap<String, Object> params);

    void saveLoginAccount(UserInfoData userInfoData);

    LiveData<Resource<VisitorStatusResponse>> visitorStatus();

    /**
     * The implementation sends isCreate to the server as is_create 1 or 0 and hands the user info
     * to the visitor manager.
     */
    LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate, UserInfoData userInfoData);
}

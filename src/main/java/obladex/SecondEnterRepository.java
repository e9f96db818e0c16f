/*
 * Contract for repeat-entry login from stored user info, with a standard and a Cn variant. Each
 * returns LiveData of a Resource-wrapped response.
 */
package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public interface SecondEnterRepository {
    LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userInfoData);

    LiveData<Resource<UserInfoResponse>> secondEnterGameCn(UserInfoData userInfoData);
}

package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Bind and unbind of third-party accounts on the current user.
 */
public interface AccountManagementRepository {

    /**
     * Also serves force rebind, with force=1 in params.
     */
    LiveData<Resource<UserInfoResponse>> bindOrChangeBind(HashMap<String, Object> params);

    LiveData<Resource<UserInfoResponse>> unBind(HashMap<String, Object> params);
}

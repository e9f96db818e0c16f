package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * Each call returns LiveData with the Resource-wrapped response.
 */
public interface EmailAccountApi {
    LiveData<Resource<UserInfoResponse>> sendEmailCode(String email);
    LiveData<Resource<UserInfoResponse>> bindEmail(String code);
}

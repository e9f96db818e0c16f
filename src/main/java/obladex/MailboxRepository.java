package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

/**
 * Each call returns LiveData with the Resource-wrapped response.
 */
public interface MailboxRepository {
    LiveData<Resource<UserInfoResponse>> sendEmailCode(String email);
    /**
     * bindEmail takes only the code, so the address is not passed again here.
     */
    LiveData<Resource<UserInfoResponse>> bindEmail(String code);
}

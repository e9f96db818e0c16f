/*
 * Contract for binding a visitor account for a given user type, returning LiveData of a
 * Resource-wrapped user info response.
 */
package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

public interface VisitorBinder {
    LiveData<Resource<UserInfoResponse>> bindVisitor(int userType);
}

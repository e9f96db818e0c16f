/*
 * Contract for account-history data: each operation returns LiveData of a Resource, for loading
 * the saved accounts, deleting one, and logging back in with a saved account.
 */
package obladex;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public interface HistoryAccountRepository {

    LiveData<Resource<List<UserInfoData>>> loadHistoryAccounts();

    LiveData<Resource<UserInfoData>> deleteUserAccount(UserInfoData userInfoData);

    LiveData<Resource<UserInfoResponse>> secondEnterGame(UserInfoData userInfoData);
}

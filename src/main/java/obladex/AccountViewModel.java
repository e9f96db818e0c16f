package obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Bind, unbind and force rebind for the user centre. Each start call sends a new request, and the
 * matching getter gives that request's result, so an observer added after the start never sees
 * the result of an earlier request. The bind live data carries the final bind result to the
 * screen.
 */
public class AccountViewModel extends ViewModel {
    private final AccountManagementRepository repository = new AccountManagementRepositoryImpl();
    /**
     * Created once and shared across binds, unlike the live data of each request.
     */
    private final MutableLiveData<UserInfoResponse> bindLiveData = new MutableLiveData<>();
    /**
     * Replaced on every start call, so observers must be added to the new live data after each
     * start.
     */
    private LiveData<Resource<UserInfoResponse>> bindData;
    private LiveData<Resource<UserInfoResponse>> unBindData;
    private LiveData<Resource<UserInfoResponse>> forceRebindData;

    public void startBind(HashMap<String, Object> params) {
        bindData = repository.bindOrChangeBind(params);
    }

    /**
     * Null until startBind has run.
     */
    public LiveData<Resource<UserInfoResponse>> getBindData() {
        return bindData;
    }

    public void startUnBind(HashMap<String, Object> params) {
        unBindData = repository.unBind(params);
    }

    public LiveData<Resource<UserInfoResponse>> getUnBindData() {
        return unBindData;
    }

    /**
     * A force rebind is a bind request whose params carry force=1.
     */
    public void startForceReBind(HashMap<String, Object> params) {
        // Uses the bind endpoint; only the force flag in params makes it a rebind.
        forceRebindData = repository.bindOrChangeBind(params);
    }

    public LiveData<Resource<UserInfoResponse>> getForceRebindData() {
        return forceRebindData;
    }

    public MutableLiveData<UserInfoResponse> getBindLiveData() {
        return bindLiveData;
    }
}

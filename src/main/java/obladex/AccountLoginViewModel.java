/*
 * Drives the login screen's visitor login and account login requests. Each start method writes to
 * a trigger LiveData, and a switchMap built in the constructor turns every new trigger value into
 * a fresh AccountRepository request; whoever observes visitorLoginInfo or accountLogin follows
 * that request's LiveData. The SingleLiveEvent fields carry one-off results and signals set from
 * outside, such as the third-party login results AuthLoginHelper posts. Visitor login first loads
 * the stored visitor accounts and keeps the first one in visitorInfo before it fires the trigger,
 * because the switchMap lambda reads that field when it runs.
 */
package obladex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AccountLoginViewModel extends ViewModel {

    /**
     * Written by startVisitorLogin and read by the visitorLoginResult lambda. It is null when no
     * stored visitor account exists.
     */
    UserInfoData visitorInfo;
    // 第三方登录结果
    private SingleLiveEvent<UserInfoResponse> loginLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> acceptPolicyLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<UserInfoResponse> tryBindGuestLiveData = new SingleLiveEvent<>();

    private SingleLiveEvent<Object> startLoginWithProfileKey = new SingleLiveEvent<>();

    MutableLiveData<Boolean> visitorLoginTrigger = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> accountLoginTrigger = new MutableLiveData<>();

    private LiveData<Resource<UserInfoResponse>> visitorLoginResult;
    private LiveData accountLoginResult;

    private AccountRepository repository;


    public SingleLiveEvent<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }

    public SingleLiveEvent<UserInfoResponse> getTryBindGuestLiveData() {
        return tryBindGuestLiveData;
    }

    public SingleLiveEvent<UserInfoResponse> getLoginLiveData() {
        return loginLiveData;
    }

    public AccountLoginViewModel(AccountRepository repository) {
        this.repository = repository;
        // The lambda reads visitorInfo when the trigger fires, not at construction, so it gets the
        // account picked by the latest startVisitorLogin.
        visitorLoginResult = Transformations.switchMap(visitorLoginTrigger, input -> {
            return repository.visitorLogin(input, visitorInfo);
        });
        // The flavor is checked once here, so the CN or non-CN account login call stays fixed for
        // this instance's life.
        if (FlavorUtilKt.isCnFlavor()) {
            accountLoginResult = Transformations.switchMap(accountLoginTrigger, input -> repository.accountLoginCn(input));
        } else {
            accountLoginResult = Transformations.switchMap(accountLoginTrigger, input -> repository.accountLogin(input));
        }
    }

    /**
     * Leaves repository and both result LiveData null. In that case visitorLoginInfo and
     * accountLogin return null, and getVisitorStatus returns null.
     */
    public AccountLoginViewModel() {
    }

    public void startVisitorLogin(boolean isTry) {
        MultiVisitorManager.getAllVisitorAccountAsync(new Function1<List<UserInfoData>, Unit>() {
            @Override
            public Unit invoke(List<UserInfoData> visitorAccounts) {
                if (visitorAccounts != null && !visitorAccounts.isEmpty()) {
                    visitorInfo = visitorAccounts.get(0);
                } else {
                    visitorInfo = null;
                }

                // LiveData.setValue must run on the main thread, so this relies on the lookup
                // calling back there. The trigger fires even when no account was found, with
                // visitorInfo null.
                visitorLoginTrigger.setValue(isTry);

                return null;
            }
        });
    }

    public LiveData<Resource<UserInfoResponse>> visitorLoginInfo() {
        return visitorLoginResult;
    }

    public void startAccountLogin(int bindType, int userType) {
        HashMap<String, Object> loginDataMap = new HashMap<>();
        // bindType is stored under "is_check_bind". login_id and ui_flag are read from the config
        // service on each call.
        loginDataMap.put("is_check_bind", bindType);
        loginDataMap.put("user_type", userType);
        loginDataMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        loginDataMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        accountLoginTrigger.setValue(loginDataMap);
    }

    public LiveData<Resource<UserInfoResponse>> accountLogin() {
        return accountLoginResult;
    }

    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        // Each call goes to repository.visitorStatus() again instead of caching a result.
        if(repository != null) {
            return repository.visitorStatus();
        }

        return null;
    }

    public SingleLiveEvent<Object> getStartLoginWithProfileKey() {
        return startLoginWithProfileKey;
    }
}

/*
 * Runs account actions on the logged-in account. When the is_without_ui extra is false it shows
 * the user-centre navigation graph; otherwise it runs one bind, unbind or force rebind and then
 * finishes. onCreate first loads the stored accounts and picks the one whose userId matches the
 * session's user, and start then chooses the flow from the intent extras. Each request shows
 * loading, starts a call on the view model, and waits in observeOnce for the first final value.
 * Successful answers are saved and replace mCurrentUserInfoData, and deliver posts the outcome as
 * a LoginStatusEvent tagged with eventType.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import obladex.AccountConstants;
import obladex.AccountErrorHelper;
import obladex.AccountRepositoryImpl;
import obladex.AccountViewModel;
import obladex.AuthorizeServiceProvider;
import obladex.LoadingActivity;
import obladex.LoginPlatform;
import obladex.LoginResultHandler;
import obladex.LoginWithoutUiManager;
import obladex.PlatformUtils;
import obladex.SwitchAccountHelper;

/**
 * The user centre (AccountManagementFragment, event type 3) and the bind, unbind and force
 * rebind without UI (event types 7, 10 and 11), all on the logged-in account.
 */
public class AccountManagementActivity extends LoadingActivity {
    /** The logged-in account as stored in the history; bind results replace it. */
    public UserInfoData mCurrentUserInfoData;

    private AccountViewModel viewModel;
    /**
     * Read once in onCreate; it decides both which branch start takes and whether deliver finishes
     * the activity.
     */
    private boolean isWithoutUi;
    /**
     * Stays 3 for the user centre; start overwrites it with 7, 10 or 11 only in the without-UI
     * case, and every event posted from here carries this value.
     */
    private int eventType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        isWithoutUi = getIntent().getBooleanExtra("is_without_ui", false);
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // Binds on the screen that do not post their own result end here.
        viewModel.getBindLiveData().observe(this, response -> deliver(response, 0, 1));
        // start runs only once the account list has answered, on success or failure, so
        // mCurrentUserInfoData is already set or left null before any flow reads it.
        new LoginWithoutUiManager().getAccountList(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> accounts) {
                TTUserInfo current = LoginResultHandler.getInstance().getTTUserInfo();
                if (accounts != null && current != null) {
                    for (UserInfoData account : accounts) {
                        // The first account whose numeric userId equals the session's user id
                        // wins.
                        if (account.userId == current.getUserId()) {
                            mCurrentUserInfoData = account;
                            break;
                        }
                    }
                }
                start();
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> accounts) {
                start();
            }
        });
    }

    private void start() {
        Intent intent = getIntent();
        if (isWithoutUi) {
            // The rebind extra is checked before the bind extra, and with neither set the flow is
            // an unbind; for example, both extras true gives 11.
            eventType = intent.getBooleanExtra("is_in_rebind_process", false) ? 11
                    : intent.getBooleanExtra("is_in_bind_process", false) ? 7 : 10;
        }
        // Every flow below reads fields of the current account, so without a match the failure is
        // posted with bind type 0 and status 0, under whatever event type was just chosen.
        if (mCurrentUserInfoData == null) {
            UserInfoResponse noAccount = new UserInfoResponse();
            noAccount.code = -16001;
            noAccount.message = "no logged-in account";
            deliver(noAccount, 0, 0);
            finish();
            return;
        }
        if (!isWithoutUi) {
            // The navigation graph receives the matched account as its argument under
            // CURRENT_ACCOUNT.
            Bundle args = new Bundle();
            args.putSerializable(AccountConstants.CURRENT_ACCOUNT, mCurrentUserInfoData);
            ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment))
                    .getNavController().setGraph(R.navigation.nav_user_center, args);
        } else if (eventType == 11) {
            // When the extras are missing, the type defaults to 0 and force defaults to 1.
            forceRebind(intent.getIntExtra("without_ui_force_rebind_type", 0), intent.getIntExtra("without_ui_force_rebind", 1));
        } else if (eventType == 7) {
            bind(intent.getIntExtra("without_ui_type", 0));
        } else {
            unbind(intent.getIntExtra("without_ui_unbind_type", 0));
        }
    }

    /**
     * First signs in to the platform for bindType, and only if that succeeds is the bind request
     * sent, with flag 1 when the account is already bound and 0 otherwise. On success, the answer
     * takes the passport uid from the sign-in answer when one is present and is then saved. On
     * failure, the passport is switched back to the current account. Both outcomes are delivered
     * with bind status 1.
     */
    private void bind(int bindType) {
        AuthorizeServiceProvider.provideAuthorizeService().authorize(this, PlatformUtils.getPlatformByUserType(bindType), new LoginPlatform.LoginAuthorizeCallback() {
            @Override
            public void onSuccess(UserInfoResponse authResponse) {
                showLoading();
                HashMap<String, Object> params = accountParams(bindType);
                params.put("flag", mCurrentUserInfoData.isBound ? 1 : 0);
                viewModel.startBind(params);
                // Subscribed after startBind; observeOnce ignores LOADING values and detaches
                // after the first final one.
                observeOnce(viewModel.getBindData(), response -> {
                    if (response.isSuccess() && response.data != null) {
                        if (authResponse != null && authResponse.data != null) {
                            response.data.ttUserId = authResponse.data.ttUserId;
                        }
                        saveCurrent(response.data);
                    } else {
                        bindFailProcess(mCurrentUserInfoData);
                    }
                    deliver(response, bindType, 1);
                });
            }

            @Override
            public void onFailed(int errorCode, String message, String platform) {
                // A failed platform sign-in is delivered at once, without any server request.
                deliver(AccountErrorHelper.authTriFailure(message), bindType, 1);
            }
        }, "normal");
    }

    /**
     * Sends unbind_type with the account's user_type and token, but no user_id. On success, the
     * answer gets the current passport uid back. If the removed platform is the one the session
     * signed in with, the account moves to its last remaining binding; otherwise it is saved as it
     * came back. The result is delivered with bind status 0 whether or not it succeeded.
     */
    private void unbind(int unbindType) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("unbind_type", unbindType);
        params.put("user_type", mCurrentUserInfoData.userType);
        params.put("token", mCurrentUserInfoData.token);
        viewModel.startUnBind(params);
        observeOnce(viewModel.getUnBindData(), response -> {
            if (response.isSuccess() && response.data != null) {
                findBackCurrentPassportUid(response.data);
                if (isUnBindCurrentAccount(unbindType, response.data)) {
                    unbindCurrentProcess(response.data);
                } else {
                    saveCurrent(response.data);
                }
            }
            deliver(response, unbindType, 0);
        });
    }

    /**
     * Uses the same parameters as bind plus force, but does no platform sign-in first. On success,
     * the passport uid is taken from the rebound platform's connect_infos entry before the answer
     * is saved; on failure, the passport goes back to the current account.
     */
    private void forceRebind(int bindType, int force) {
        showLoading();
        HashMap<String, Object> params = accountParams(bindType);
        params.put("flag", mCurrentUserInfoData.isBound ? 1 : 0);
        params.put("force", force);
        viewModel.startForceReBind(params);
        observeOnce(viewModel.getForceRebindData(), response -> {
            if (response.isSuccess() && response.data != null) {
                response.data.ttUserId = findPuidForforceReind(bindType, response.data);
                saveCurrent(response.data);
            } else {
                bindFailProcess(mCurrentUserInfoData);
            }
            deliver(response, bindType, 1);
        });
    }

    /**
     * Shared by bind and force rebind; unbind builds its own map instead.
     */
    private HashMap<String, Object> accountParams(int bindType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bind_type", bindType);
        params.put("user_type", mCurrentUserInfoData.userType);
        params.put("user_id", mCurrentUserInfoData.userId);
        params.put("token", mCurrentUserInfoData.token);
        return params;
    }

    /** Hands the final value of a request to the handler; a network error comes as -3000. */
    private void observeOnce(LiveData<Resource<UserInfoResponse>> liveData, Observer<UserInfoResponse> handler) {
        liveData.observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(Resource<UserInfoResponse> resource) {
                // A null value or a LOADING status means the request is still running, so the
                // observer stays attached.
                if (resource == null || resource.status == Resource.Status.LOADING) {
                    return;
                }
                // Detached before the handler runs, so a later value on the same LiveData does not
                // reach this handler a second time.
                liveData.removeObserver(this);
                hideLoading();
                // Any final value other than SUCCESS with data, including ERROR, reaches the
                // handler as the network-error response.
                handler.onChanged(resource.status == Resource.Status.SUCCESS && resource.data != null
                        ? resource.data : AccountErrorHelper.failWithNetWorkError());
            }
        });
    }

    /**
     * Writes to the account store first and then makes the same object the current account, so
     * later flows in this activity use its new token and bindings.
     */
    private void saveCurrent(UserInfoData data) {
        new AccountRepositoryImpl().saveLoginAccount(data);
        mCurrentUserInfoData = data;
    }

    /** Posts the result as this activity's event; without UI that ends the activity. */
    private void deliver(UserInfoResponse response, int bindType, int bindStatus) {
        // A null response posts no event.
        if (response == null) {
            return;
        }
        hideLoading();
        TTUserInfoResult result = new TTUserInfoResult();
        result.code = response.code;
        result.message = response.message;
        // Success needs both code 0 and data; code 0 without data counts as a failure and gets an
        // empty TTUserInfo.
        boolean success = response.code == 0 && response.data != null;
        TTUserInfo userInfo = success ? LoginResultHandler.getInstance().adapt(response.data) : new TTUserInfo();
        userInfo.setBindType(bindType);
        userInfo.setBindStatus(bindStatus);
        if (success) {
            // Only a success replaces the session user held by LoginResultHandler.
            LoginResultHandler.getInstance().setTTUserInfo(userInfo);
        } else if (response.data != null) {
            // A failed answer that still carries data passes its conflictUserId on to the game.
            userInfo.setConflictUserId(response.data.conflictUserId);
        }
        result.data = userInfo;
        EventBus.getDefault().post(new LoginStatusEvent(result, eventType));
        // finish is skipped when the activity is already closing.
        if (isWithoutUi && !isFinishing()) {
            finish();
        }
    }

    /** Multi bind allows one account per platform shown on the user centre. */
    public boolean canBindMore() {
        // True when there is no account or no binding list. Otherwise it compares the binding
        // count with the number of login types in the configured sort: with 6 sorted types, 5
        // bindings gives true and 6 gives false.
        return mCurrentUserInfoData == null || mCurrentUserInfoData.connect_infos == null
                || mCurrentUserInfoData.connect_infos.size() < PlatformUtils.getLoginTypes(AccountConstants.SdkConfig.sort).size();
    }

    /** The passport uid of the platform account that a force rebind took over. */
    public long findPuidForforceReind(int bindType, UserInfoData data) {
        // The first entry whose user_type equals bindType supplies the puid. With no such entry it
        // falls back to the current account's ttUserId, or to 0 when there is no current account.
        if (data != null && data.connect_infos != null) {
            for (ConnectInfoData connectInfo : data.connect_infos) {
                if (connectInfo.user_type == bindType) {
                    return connectInfo.puid;
                }
            }
        }
        return mCurrentUserInfoData != null ? mCurrentUserInfoData.ttUserId : 0L;
    }

    /**
     * The sign-in for a bind that failed may have moved the passport to that platform's account,
     * so the passport goes back to the current account.
     */
    public void bindFailProcess(UserInfoData userInfo) {
        // Skipped when ttUserId is 0 or less; the result of the switch is ignored.
        if (userInfo != null && userInfo.ttUserId > 0) {
            SwitchAccountHelper.startSwithAccount(userInfo.ttUserId, response -> {
            });
        }
    }

    /** An unbind answer carries no passport uid: the account keeps the current one. */
    public void findBackCurrentPassportUid(UserInfoData data) {
        // Changes the answer in place.
        if (data != null && mCurrentUserInfoData != null) {
            data.ttUserId = mCurrentUserInfoData.ttUserId;
        }
    }

    /** Whether the unbound platform is the one the current session signed in with. */
    public boolean isUnBindCurrentAccount(int unbindType, UserInfoData data) {
        if (mCurrentUserInfoData == null) {
            return false;
        }
        // A loginWay of 0 counts as not recorded, so userType is used instead; for example,
        // loginWay 0, userType 5 and unbind type 5 gives true.
        int loginWay = mCurrentUserInfoData.loginWay != 0 ? mCurrentUserInfoData.loginWay : mCurrentUserInfoData.userType;
        return loginWay == unbindType;
    }

    /** The session's own sign-in is gone: the account goes on with the last sign-in it still has. */
    public void unbindCurrentProcess(UserInfoData data) {
        // The last binding becomes the sign-in way and supplies the passport uid. With no bindings
        // left, the account's own userType becomes the sign-in way and ttUserId is kept.
        if (data.connect_infos != null && !data.connect_infos.isEmpty()) {
            ConnectInfoData last = data.connect_infos.get(data.connect_infos.size() - 1);
            data.loginWay = last.user_type;
            data.ttUserId = last.puid;
        } else {
            data.loginWay = data.userType;
        }
        saveCurrent(data);
    }
}

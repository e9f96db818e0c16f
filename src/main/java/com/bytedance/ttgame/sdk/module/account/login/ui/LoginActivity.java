package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.greenrobot.eventbus.EventBus;

import g.base.LoginPrefs;
import g.tt_sdk_common.LoadingDialog;
import obladex.AccountConstants;
import obladex.AccountErrorHelper;
import obladex.AccountLoginViewModel;
import obladex.AccountLoginViewModelFactory;
import obladex.AccountRepositoryImpl;
import obladex.AuthLoginHelper;
import obladex.ConnectAccountHelper;
import obladex.LoadingActivity;
import obladex.LoginResultHandler;
import obladex.MultiVisitorManager;
import obladex.PlatformType;
import obladex.PlatformUtils;
import obladex.UserInfoConverter;

/**
 * Hosts the login screens (login panel, switch account panel) and the logins that show no panel
 * (login without UI, create visitor, connect account). Every login ends on the activity's login
 * live data; a finished login is posted as a LoginStatusEvent of getLoginEventType().
 */
public class LoginActivity extends LoadingActivity implements LoadingDialog {
    /** User type of the platform last tapped on the login list; the bind-guest screen shows it. */
    public static int authType;
    public static boolean ISCNAuthLoginCancel;

    private AccountLoginViewModel loginViewModel;
    private NavController navController;
    /**
     * Both are read from the intent in onCreate and decide getLoginEventType.
     */
    private boolean isSwitch;
    private boolean isWithoutUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        isSwitch = intent.getBooleanExtra("is_switch", false);
        isWithoutUi = intent.getBooleanExtra("is_without_ui", false);
        // Made here with the factory, so the fragments' ViewModelProviders.of(activity) get this one.
        loginViewModel = ViewModelProviders.of(this, new AccountLoginViewModelFactory(new AccountRepositoryImpl())).get(AccountLoginViewModel.class);

        if (intent.getBooleanExtra("is_connect_account", false)) {
            // ConnectAccountHelper posts the type 8 event and finishes this activity itself.
            new ConnectAccountHelper().connectThreeAccount(this, intent.getIntExtra("connect_auth_type", 0));
            // Returns before onLoginResult is registered, so this path never reaches it, and
            // navController stays null.
            return;
        }
        // Registered before any login starts, so the without-UI results below also arrive here.
        loginViewModel.getLoginLiveData().observe(this, this::onLoginResult);
        if (isWithoutUi) {
            // Defaults to 1, a visitor login. Any other value is taken as a user type for a
            // third-party login.
            int type = intent.getIntExtra("without_ui_type", 1);
            if (type == 1) {
                // The visitor result goes through visitorLoginResult, which forwards it to the
                // login live data.
                loginViewModel.visitorLoginInfo().observe(this, this::visitorLoginResult);
                loginViewModel.startVisitorLogin(intent.getBooleanExtra("is_create_visitor", false));
            } else {
                authorizeLogin(PlatformUtils.getPlatformByUserType(type));
            }
            // navController stays null on this path, which is why onLoginResult checks it before
            // navigating.
            return;
        }
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment)).getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.nav_login);
        if (isSwitch) {
            // Set before setGraph, so the switch panel opens at switch_account.
            graph.setStartDestination(R.id.switch_account);
        }
        navController.setGraph(graph);
    }

    private void onLoginResult(UserInfoResponse response) {
        // Null values are ignored, and loading stays up.
        if (response == null) {
            return;
        }
        // Every non-null result hides loading. On a panel, a failure that is not a bind-visitor
        // case ends here and the panel stays open.
        hideLoading();
        if (response.isSuccess() && response.data != null) {
            // Stored globally before the user info is adapted and handed on.
            AccountConstants.SdkConfig.multiBindStatus = response.data.multiBindStatus;
            LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(response.data));
            new UserInfoConverter().updateHeaders(response.data);
            // The logging-in flag is cleared before the success callback runs.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
            new LoginResultCallback(this, response).onSuccess(new UserInfoConverter().convertToTTUserInfo(response));
        } else if (AccountErrorHelper.isNeedBindVisitor(response.code) && response.data != null && navController != null) {
            // The platform account is new and a guest is on this device: offer to bind the guest.
            Bundle args = new Bundle();
            args.putLong("tt_user_id", response.data.ttUserId);
            // authType is the static value from the last tapped platform, not from the response.
            args.putInt("bind_way", authType);
            args.putBoolean("is_pwd_login", isPwdLogin());
            navController.navigate(R.id.bind_guest, args);
        } else if (isWithoutUi) {
            // With no panel to try again on, a failure ends the login.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
            // Without UI this posts an error event of type 6, then closes the activity.
            EventBus.getDefault().post(new LoginStatusEvent(new UserInfoConverter().errorData(response.code, response.message), getLoginEventType()));
            finish();
        }
    }

    /**
     * Result of a visitor login started on this activity (login without UI, or a visitor whose
     * token ran out): a successful visitor is kept for auto login, and every result goes on to the
     * login live data.
     */
    public void visitorLoginResult(Resource<UserInfoResponse> resource) {
        // LOADING is ignored, so only final results are handled.
        if (resource == null || resource.status == Resource.Status.LOADING) {
            return;
        }
        UserInfoResponse response = resource.data;
        if (resource.status == Resource.Status.ERROR || response == null) {
            // ERROR or a missing body becomes the generic network error, so response is never null
            // below.
            response = AccountErrorHelper.failWithNetWorkError();
        }
        boolean success = response.isSuccess() && response.data != null;
        if (success) {
            // Only a success with data saves the account and records this visitor as the last
            // login.
            new AccountRepositoryImpl().saveLoginAccount(response.data);
            MultiVisitorManager.setLastLoginVisitorClientUUID(response.data);
        }
        // Written on every result: true only after a success, so a failure turns auto login off.
        LoginPrefs.putBoolean("is_auto_login", success, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        // Must run on the main thread. onLoginResult handles the value next.
        loginViewModel.getLoginLiveData().setValue(response);
    }

    /** Signs in again with the given platform; the result comes to the login live data. */
    public void authorizeLogin(PlatformType platformType) {
        AuthLoginHelper.thirdAuthLogin(this, PlatformUtils.getUserType(platformType), false);
    }

    /** Event type of this activity's login result: 6 without UI, 2 for the switch panel, 1 for the login panel. */
    public int getLoginEventType() {
        // isWithoutUi is checked before isSwitch, so both true gives 6.
        if (isWithoutUi) {
            return 6;
        }
        return isSwitch ? 2 : 1;
    }

    /** These screens have no phone password login. */
    public boolean isPwdLogin() {
        return false;
    }

    public AccountLoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    @Override
    public void dismissLoading() {
        // Same as hideLoading. This is the LoadingDialog entry point.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // A closed panel also ends the login.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        // The flag is cleared before super.onDestroy on every destroy, including after a success.
        super.onDestroy();
    }
}

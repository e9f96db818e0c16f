/*
 * Starts logins from the login screen and reports their outcome through the activity's
 * AccountLoginViewModel. thirdAuthLogin shows the LoginActivity spinner and asks the authorize
 * service for the platform that matches userType. On success or failure it hides the spinner,
 * posts a UserInfoResponse to loginLiveData and stores is_auto_login as true or false.
 * visitorLogin observes the screen's visitor login result and then starts a visitor login.
 */
package obladex;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.LoginPrefs;

public final class AuthLoginHelper {

    public static void thirdAuthLogin(final Activity activity, final int userType, final boolean isCheckBind) {
        // The spinner calls are skipped for an activity that is finishing or is not a
        // LoginActivity, but the authorize request still goes out.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) activity;
                loginActivity.showLoading();
            }
        }

        AuthorizeServiceProvider.provideAuthorizeService().authorize(activity, PlatformUtils.getPlatformByUserType(userType), new LoginPlatform.AuthorizeCallback() {

            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof LoginActivity) {
                        LoginActivity loginActivity = (LoginActivity) activity;
                        loginActivity.hideLoading();
                    }
                }
                // The cast requires a FragmentActivity. get returns the model already held in the
                // activity's store, or builds one with the default factory if none exists.
                AccountLoginViewModel loginViewModel = ViewModelProviders.of((FragmentActivity) activity).get(AccountLoginViewModel.class);
                // setValue must run on the main thread.
                loginViewModel.getLoginLiveData().setValue(userInfoResponse);

                LoginPrefs.put("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }

            @Override
            public void onFailed(int code, String errorMsg, String data) {
                // Delegates with -1L to mean no user id, so the response carries no data. The
                // spinner is hidden in that call and then again below.
                onFailed(code, errorMsg, -1L);
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof LoginActivity) {
                        LoginActivity loginActivity = (LoginActivity) activity;
                        loginActivity.hideLoading();
                    }
                }
            }

            @Override
            public void onFailed(int code, String errorMsg, long ttUserId) {
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof LoginActivity) {
                        LoginActivity loginActivity = (LoginActivity) activity;
                        loginActivity.hideLoading();
                    }
                }

                // Failures go through the same loginLiveData as successes; code and message are
                // the only failure fields set here. Example: ttUserId 42 gives data whose ttUserId
                // is 42, while -1L leaves data unset.
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = code;
                userInfoResponse.message = errorMsg;
                if (ttUserId != -1L) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = ttUserId;
                    userInfoResponse.data = userInfoData;
                }

                AccountLoginViewModel loginViewModel = ViewModelProviders.of((FragmentActivity) activity).get(AccountLoginViewModel.class);
                loginViewModel.getLoginLiveData().setValue(userInfoResponse);

                LoginPrefs.put("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        }, "history", isCheckBind);

    }

    public static void visitorLogin(final Activity activity) {

        // Does nothing unless the activity is a LoginActivity that is not finishing and has a
        // login model.
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {

            // Observing first activates the switchMap so that the result reaches
            // visitorLoginResult. Each call adds another observer.
            if (((LoginActivity) activity).getLoginViewModel() != null) {
                ((LoginActivity) activity).getLoginViewModel().visitorLoginInfo().observe((LoginActivity) activity, resource -> ((LoginActivity) activity).visitorLoginResult(resource));
                ((LoginActivity) activity).getLoginViewModel().startVisitorLogin(false);
            }
        }
    }
}

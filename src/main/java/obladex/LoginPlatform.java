/*
 * Lists the login buttons, each with an icon, a display name and, except More, a PlatformType.
 * More carries no platform and overrides the click to open the more-options screen. The default
 * click records the auth type and checks the stored protocol agreement. Without agreement it opens
 * the protocol screen with the user agreement and privacy policy. Once agreed, it shows loading,
 * waits for LogoutManager.judgeLogout, then performClickAction authorizes and pushes the result
 * into AccountLoginViewModel's login LiveData. A second onClickAction overload authorizes at once
 * with a caller-supplied callback.
 */
package obladex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.ArrayList;

import g.base.LoginPrefs;
import g.tt_sdk_common.LoadingHost;

public enum LoginPlatform {

    Tiktok(R.drawable.icon_tiktok, "Tiktok", PlatformType.Tiktok),
    Facebook(R.drawable.icon_facebook, "Facebook", PlatformType.Facebook),
    Gmail(R.drawable.icon_gmail, "Google", PlatformType.Google),
    Kakao(R.drawable.icon_kakao, "Kakao Talk", PlatformType.Kakao),
    VK(R.drawable.icon_vk, "VK", PlatformType.Vk),
    Twitter(R.drawable.icon_twitter, "Twitter", PlatformType.Twitter),
    Line(R.drawable.icon_line, "Line", PlatformType.Line),
    /**
     * More is built with no platform, so getPlatform returns null for it. Its override avoids the
     * default click, which calls getPlatform().getPlatformName().
     */
    More(R.drawable.icon_more, "More") {
        @Override
        public void onClickAction(View view, int titleTip) {
            try {
                // The static source is set before navigating, so the login fragment can tell this
                // entry came from the more-options button.
                LoginMainFragment.source = "more_options";
                Bundle bundle = new Bundle();
                bundle.putString("source", "home");
                Navigation.findNavController(view).navigate(R.id.action_login_main_to_more, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private int icon;
    private String name;
    private PlatformType platform;

    public PlatformType getPlatform() {
        return platform;
    }

    /**
     * Used only by More; it leaves platform null.
     */
    LoginPlatform(int icon, String name) {
        this(icon, name, null);
    }

    LoginPlatform(int icon, String name, PlatformType platform) {
        this.icon = icon;
        this.name = name;
        this.platform = platform;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void onClickAction(View view, int titleTip) {
        if (platform != null) {
            // Stores the user type for this platform in a static on LoginActivity; constants
            // without a platform leave the previous value.
            LoginActivity.authType = PlatformUtils.getUserType(platform);
        }
        // The flag is stored as text. Boolean.valueOf is true only for "true" in any letter case,
        // so "false", "" or "yes" all count as not agreed.
        String isAgreeProtocol = SpManager.get("Login", "key_cb_agree_protocol", "false");

        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        // 如果未同意协议则弹出同意协议窗口
        if (!Boolean.valueOf(isAgreeProtocol)) {
            ProtocolInfo userProtocol = new ProtocolInfo();
            userProtocol.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_user_agree);
            userProtocol.protocolUrl = cloudService.userProtocolUrl();

            ProtocolInfo privacyPolicy = new ProtocolInfo();
            privacyPolicy.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_privacy_policy);
            privacyPolicy.protocolUrl = cloudService.privatePolicyUrl();

            // The protocol screen receives the user agreement first and the privacy policy second.
            ArrayList<ProtocolInfo> list = new ArrayList<>();
            list.add(userProtocol);
            list.add(privacyPolicy);

            Bundle bundle = new Bundle();
            bundle.putSerializable("protocol_info", list);

            try {
                // Navigation failures are caught and printed, so a bad view or controller state
                // leaves the button inert rather than crashing.
                Navigation.findNavController(view).navigate(R.id.action_login_main_to_protocol, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view != null && null != view.getContext()) {
            if (view.getContext() instanceof LoadingHost) {
                ((LoadingHost) view.getContext()).showLoading();
            }
            AccountEventLogger.sendLoginClick(getPlatform().getPlatformName(), false, null);

            // Authorization starts only after the logout check succeeds. On failure only the
            // loading indicator is hidden.
            LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
                @Override
                public void logoutSuccess() {
                    performClickAction(view, titleTip);
                }

                @Override
                public void logoutFailed() {
                    if (view.getContext() instanceof LoadingHost) {
                        ((LoadingHost) view.getContext()).hideLoading();
                    }
                }
            });
        }
    }

    public void performClickAction(View view, int titleTip) {
        // Reads the login type from the config service at click time for the login event.
        AccountEventLogger.sendLogin(getPlatform().getPlatformName(), 0, "", false, "", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
        // The view's context must be a LoginActivity: it is cast to Activity here and to
        // LoginActivity in every callback below.
        AuthorizeServiceProvider.provideAuthorizeService().authorize((Activity) view.getContext(), getPlatform(), new AuthorizeCallback() {

            @Override
            public void onFailed(int errorCode, String message, String platform) {
                // The string overload calls the long overload with -1, so failures reported this
                // way never attach a user.
                onFailed(errorCode, message, -1);
            }

            @Override
            public void onFailed(int errorCode, String message, long ttUserId) {
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = errorCode;
                userInfoResponse.message = message;
                // -1 means no user; any other value is wrapped in a UserInfoData, so the observer
                // of the login LiveData can read ttUserId.
                if (ttUserId != -1) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = ttUserId;
                    userInfoResponse.data = userInfoData;
                }
                // Failure and success both feed the same LiveData. The observer tells them apart
                // by the code and data in the response.
                ViewModelProviders.of((LoginActivity) view.getContext()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(userInfoResponse);
                LoginPrefs.putBoolean("is_auto_login", false, view.getContext().getApplicationContext());
            }

            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                // LiveData.setValue must run on the main thread, so this callback is expected to
                // be delivered there.
                ViewModelProviders.of((LoginActivity) view.getContext()).get(AccountLoginViewModel.class).getLoginLiveData().setValue(userInfoResponse);
                LoginPrefs.putBoolean("is_auto_login", true, view.getContext().getApplicationContext());
            }
        }, "normal", true);

    }

    /**
     * Adds no methods; it only names AuthorizeCallback for the connect-account flow.
     */
    public interface LoginAuthorizeCallback extends AuthorizeCallback {
    }

    public interface AuthorizeCallback {

        void onSuccess(UserInfoResponse userInfoResponse);

        void onFailed(int errorCode, String message, String platform);

        /**
         * Empty by default, so implementers that only need the string failure overload may ignore
         * this one.
         */
        default void onFailed(int errorCode, String message, long ttUserId) {
        }
    }

    /**
     * Skips the protocol check, logout check and loading indicator, and passes the caller's
     * callback straight to the authorizer with the "normal" mode.
     */
    public void onClickAction(View view, AuthorizeCallback authorizeCallback) {
        if (view == null) {
            return;
        }
        if (view.getContext() == null) {
            return;
        }
        AuthorizeServiceProvider.provideAuthorizeService().authorize((Activity) view.getContext(), getPlatform(), authorizeCallback, "normal");

    }

    public interface ProtocolCallback {

        void onSuccess(String str);

        void onFail(String str);
    }

}

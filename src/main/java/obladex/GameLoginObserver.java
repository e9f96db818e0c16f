/*
 * Observes the LiveData result of the game-server login that follows a passport authorization, and
 * turns it into callbacks and reports. A SUCCESS with code 0 combines the server user info with
 * the passport user data, saves the account and calls callback.onSuccess. A non-zero code reports
 * the failure and calls callback.onFailed. An ERROR status is reported with the fixed code -3000
 * and the network-error string. Null resources, SUCCESS without data, and other statuses are
 * ignored, so the caller hears nothing in those cases.
 */
package obladex;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import g.base.ToastUtils;
import timber.log.Timber;

// passport授权登录请求结果的观察者
final class GameLoginObserver implements Observer<Resource<UserInfoResponse>> {
        final UserInfoData userData;
        final String loginFrom;
        final LoginPlatform.AuthorizeCallback callback;
        final PlatformType platformType;
        /**
         * Start of the login flow; the success monitor reports the time elapsed since it.
         */
        final long startTime;
        final BaseBizResponse baseResponse;
        final LoginResultHandler handler;

        GameLoginObserver(LoginResultHandler handler, UserInfoData userData, String loginFrom, LoginPlatform.AuthorizeCallback callback, PlatformType platformType, long startTime, BaseBizResponse baseResponse) {
            this.handler = handler;
            this.userData = userData;
            this.loginFrom = loginFrom;
            this.callback = callback;
            this.platformType = platformType;
            this.startTime = startTime;
            this.baseResponse = baseResponse;
        }

        @Override
        public final void onChanged(@Nullable Resource<UserInfoResponse> resource) {
            if (resource != null) {
                UserInfoResponse response;
                long now;
                switch (resource.status) {
                    case SUCCESS:
                        response = resource.data;
                        // A SUCCESS without a body ends here without calling the callback.
                        if (response == null) {
                            return;
                        }

                        if (response.code == 0) {
                            now = System.currentTimeMillis();
                            UserInfoData info = response.data;
                            // The handler gets both the passport-side user data and the server's
                            // info before info is saved, so the saved and returned record is info.
                            this.handler.copyPassportUserInfo(this.userData, info);
                            new AccountRepositoryImpl().saveLoginAccount(info);
                            response.data = info;
                            Timber.tag("gsdk_login").d("onLoginSuccess: passport授权登录成功", new Object[0]);
                            AccountEventLogger.sendLoginRes(null, null, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), loginFrom);
                            this.callback.onSuccess(response);
                            // User type 2 skips the multi-bind status update and the success
                            // monitor; a null info also skips them, although onSuccess has already
                            // run.
                            if (2 != PlatformUtils.getUserType(platformType) && info != null) {
                                AccountConstants.SdkConfig.multiBindStatus = info.multiBindStatus;
                                LoginMonitorReporter.authLoginSuccessMonitor(info.userId, PlatformUtils.getPlatformNameByUserType(info.userType), now - startTime);
                            }
                        } else {
                            Timber.tag("gsdk_login").d("onLoginSuccess: passport授权登录失败", new Object[0]);
                            AccountEventLogger.sendLoginRes(String.valueOf(response.code), response.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), loginFrom);
                            // In the i18n flavor, when the code asks for a visitor bind and the
                            // passport response carries user info, the third onFailed argument is
                            // that user's id instead of the code, and no login-fail event is sent.
                            if (FlavorUtilKt.isI18nFlavor() && AccountErrorHelper.isNeedBindVisitor(response.code) && this.baseResponse != null && this.baseResponse.userInfo != null) {
                                this.callback.onFailed(response.code, response.message, this.baseResponse.userInfo.getUserId());
                            } else {
                                AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", response.code, response.message, null, resource.logId, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                                // Otherwise the code itself, as text, is the third argument; e.g.
                                // code 1001 gives "1001".
                                this.callback.onFailed(response.code, response.message, String.valueOf(response.code));
                            }

                            if (2 != PlatformUtils.getUserType(platformType)) {
                                // The step label keeps codes that ask for a visitor bind apart
                                // from other failures; user type 2 sends no fail monitor at all.
                                String monitorStep = "bsdk_fail";
                                if (AccountErrorHelper.isNeedBindVisitor(response.code)) {
                                    monitorStep = "bsdk_check_bind_visitor_success";
                                }

                                LoginMonitorReporter.authLoginFailMonitor(response.code, response.code + "", response.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), monitorStep);
                            }
                        }
                        break;
                    case ERROR:
                        // Read from the app's string resources; the same text is shown in the
                        // toast and passed to the callback.
                        String networkErrorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        AccountEventLogger.sendLoginRes("-3000", resource.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), loginFrom);
                        // The i18n flavor also shows a toast on a network error.
                        if (FlavorUtilKt.isI18nFlavor()) {
                            ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), networkErrorMsg);
                        }
                        // The callback gets -3000 both as the number and as the third string
                        // argument.
                        if (this.callback != null) {
                            this.callback.onFailed(-3000, networkErrorMsg, "-3000");
                        }

                        if (resource != null) {
                            // The extra message combines the passport response's error fields, so
                            // the failure record carries both the network reason and the earlier
                            // authorization details.
                            AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AccountEventLogger.combineExtraMsg(this.baseResponse.error, this.baseResponse.errorMsg), resource.logId, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                            LoginMonitorReporter.authLoginFailMonitor(-3000, "-3000", resource.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), "bsdk_fail");
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

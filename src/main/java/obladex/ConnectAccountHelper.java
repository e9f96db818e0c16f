/*
 * Binds a third-party platform account to the current history account. The result is posted as an
 * event and is not returned to the caller. connectThreeAccount takes the first history account and
 * runs platform authorization for the platform derived from userType. After a successful
 * authorization it sends a bind request carrying connect_type, user_id and user_type. Every
 * outcome that is handled posts a LoginStatusEvent of type 8 on the default EventBus and finishes
 * the activity. The outcomes are bind success, bind failure, request error, authorization failure
 * and history failure. An empty history list or a missing account service ends without any event.
 */
package obladex;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.login.ConnectApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import g.base.LoginPrefs;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.cz;
import g.wrapper.baselib.ttnet.dt;

public final class ConnectAccountHelper {

    /**
     * Request parameter key that carries the platform user type being connected.
     */
    public static final String CONNECT_TYPE = "connect_type";

    // Connect account
    public final void connectThreeAccount(final Activity activity, final int userType) {
        // Taken before the history lookup, so the success duration covers lookup, authorization
        // and the bind request.
        final long startTime = System.currentTimeMillis();

        // Resolved once from userType and passed to the authorizer; the same userType is sent as
        // connect_type and to every monitor call.
        final PlatformType platform = PlatformUtils.getPlatformByUserType(userType);

        ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);

        // No service: nothing is posted and the activity is left open.
        if (accountService == null) {
            return;
        }
        accountService.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> data) {
                // No history accounts: the method returns without posting an event or finishing
                // the activity.
                if (data == null || data.size() <= 0) {
                    return;
                }
                final UserInfoData userInfo = data.get(0);
                // Authorize login
                AuthorizeServiceProvider.provideAuthorizeService().authorize(activity, platform, new LoginPlatform.LoginAuthorizeCallback() {
                    @Override
                    public void onSuccess(UserInfoResponse userInfoResponse) {
                        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                        // A new Retrofit client is built against BSDK_SERVER_URL for each bind
                        // request.
                        ConnectApi connectApi = retrofitService.createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(ConnectApi.class);
                        Map<String, Object> strategyMap = new HashMap<>();
                        // userType is widened from int to Long, for example 3 becomes 3L, so
                        // connect_type and user_type share one numeric type in the map.
                        strategyMap.put(CONNECT_TYPE, Long.valueOf(userType));
                        if (userInfo != null) {
                            // user_id and user_type are added only when the first history entry is
                            // non-null; otherwise the request carries connect_type alone.
                            strategyMap.put("user_id", userInfo.userId);
                            strategyMap.put("user_type", Long.valueOf(userInfo.userType));
                        }
                        cw<UserInfoResponse> call = connectApi.bindConnect(true, strategyMap);
                        call.a(new cz<UserInfoResponse>() {
                            @Override
                            public void a(cw<UserInfoResponse> call, dt<UserInfoResponse> response) {
                                // The full-success branch needs a non-null response, a non-null
                                // f() and a true e(); any other combination goes to the last else.
                                if (response != null && response.f() != null && response.e()) {
                                    UserInfoData account = response.f().data;
                                    if (response.f().isSuccess()) {
                                        // A successful bind clears is_guest_entrance, while the
                                        // auto-login paths set it to true.
                                        LoginPrefs.putBoolean("is_guest_entrance", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                                        // Keeps the ttUserId from the authorization result on the
                                        // bound account returned by the server, when both are
                                        // present.
                                        if (account != null && userInfoResponse != null && userInfoResponse.data != null) {
                                            // keep tt_usr_id
                                            account.ttUserId = userInfoResponse.data.ttUserId;
                                        }
                                        // account can be null here. It is passed to adapt,
                                        // saveLoginAccount and updateHeaders without a check; only
                                        // the monitor below checks it.
                                        LoginResultHandler.getInstance().setTTUserInfo(LoginResultHandler.getInstance().adapt(account));

                                        AccountRepositoryImpl accountRepository = new AccountRepositoryImpl();
                                        accountRepository.saveLoginAccount(account);

                                        new UserInfoConverter().updateHeaders(account);

                                        // Listeners learn the bind result only through this event,
                                        // typed 8 on every path in this method.
                                        LoginStatusEvent loginEvent = new LoginStatusEvent(new UserInfoConverter().convertToTTUserInfo(response.f()), 8);
                                        EventBus.getDefault().post(loginEvent);

                                        // Finished after the event is posted, so subscribers
                                        // receive it before the activity goes away.
                                        finishActivity(activity);

                                        // Monitor
                                        if (account != null) {
                                            long endTime = System.currentTimeMillis();
                                            LoginMonitorReporter.connectAccountSuccessMonitor(userInfo.userId, account.userId, userType, endTime - startTime);
                                        }
                                    } else {
                                        //connect fail
                                        new UserInfoConverter().updateHeaders(null);
                                        // Carries the server's own failure code and message,
                                        // converted from the body.
                                        LoginStatusEvent loginEvent = new LoginStatusEvent(new UserInfoConverter().convertToTTUserInfo(response.f()), 8);
                                        EventBus.getDefault().post(loginEvent);
                                        finishActivity(activity);
                                        // Monitor
                                        if (account != null) {
                                            // The failure report is skipped when the body has no
                                            // account data.
                                            LoginMonitorReporter.connectAccountFailMonitor(userInfo.userId, account.userId, response.f().code, response.f().message, userType);
                                        }
                                    }
                                } else {
                                    new UserInfoConverter().updateHeaders(null);
                                    // This branch is also reached with no response or no body;
                                    // then the event carries the HTTP code, as the monitor does.
                                    LoginStatusEvent loginEvent = new LoginStatusEvent(response != null && response.f() != null ? new UserInfoConverter().convertToTTUserInfo(response.f()) : new UserInfoConverter().errorData(response != null ? response.c() : -3000, ""), 8);
                                    EventBus.getDefault().post(loginEvent);
                                    finishActivity(activity);
                                    // Monitor
                                    if (response != null) {
                                        // The connected id is reported as 0L, and the response's
                                        // toString stands in for a message.
                                        LoginMonitorReporter.connectAccountFailMonitor(userInfo.userId, 0L, response.c(), response.toString(), userType);
                                    }
                                }
                            }

                            @Override
                            public void a(cw<UserInfoResponse> call, Throwable t) {
                                new UserInfoConverter().updateHeaders(null);
                                // Transport failure maps to code -3000 with the Throwable's
                                // message, or an empty message when there is no Throwable.
                                LoginStatusEvent loginEvent = new LoginStatusEvent(new UserInfoConverter().errorData(-3000, t != null ? t.getMessage() : ""), 8);
                                EventBus.getDefault().post(loginEvent);
                                finishActivity(activity);
                                LoginMonitorReporter.connectAccountFailMonitor(userInfo.userId, 0L, -3000, t != null ? t.getMessage() : "", userType);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String platform) {
                        // Authorization failure posts the authorizer's code and message. No
                        // monitor report is made on this path.
                        new UserInfoConverter().updateHeaders(null);
                        LoginStatusEvent loginEvent = new LoginStatusEvent(new UserInfoConverter().errorData(errorCode, msg), 8);
                        EventBus.getDefault().post(loginEvent);
                        finishActivity(activity);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, long ttUserId) {
                        // Routes the numeric overload into the string overload, passing ttUserId
                        // as text in the platform argument.
                        onFailed(errorCode, msg, String.valueOf(ttUserId));
                    }
                }, null);
            }

            @Override
            public void onFailed(@Nullable List<UserInfoData> data) {
                // History lookup failure maps to code -16001, the same code the auto-login path
                // uses.
                new UserInfoConverter().updateHeaders(null);
                LoginStatusEvent loginEvent = new LoginStatusEvent(new UserInfoConverter().errorData(-16001, "gethistory account error"), 8);
                EventBus.getDefault().post(loginEvent);
                finishActivity(activity);

                // Both user ids are reported as 0, because no history account is available.
                LoginMonitorReporter.connectAccountFailMonitor(0, 0, -16001, "gethistory account error", userType);
            }
        });
    }

    /**
     * Accepts null and skips an activity already finishing, so the several failure paths can call
     * it without finishing twice.
     */
    static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

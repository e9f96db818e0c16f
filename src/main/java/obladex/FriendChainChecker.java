/*
 * Asks the server whether the current user has granted friend-chain permission for a given
 * platform code. The answer goes to the caller's callback and the timing or failure goes to
 * LoginMonitorReporter. The request sends the app id, the stored access token and the platform
 * code to hasFriendChainPermission on GSDK_SERVER_URL. A body with code 0 is passed through
 * unchanged as success. Other outcomes fill a single prepared ChainPermissionResponse with a code
 * and message and pass it as the failure.
 */
package obladex;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.cz;
import g.wrapper.baselib.ttnet.dt;

public final class FriendChainChecker {

    /**
     * Returns at once; the result arrives later through callback on one of the two listener
     * overloads below.
     */
    public static void hasOpenFriendChainPermission(final int platformCode, final ICallback<ChainPermissionResponse> callback) {
        final long startTime = System.currentTimeMillis();

        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // A new Retrofit client is built against GSDK_SERVER_URL for each check.
        AccountApi accountApi = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(AccountApi.class);
        Map<String, Object> params = new HashMap<>();
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        params.put("aid", mainInternalService.getSdkConfig().appId);
        IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        params.put("access_token", gameSdkConfigService.getAccessToken());
        params.put("platform_code", platformCode);

        cw<ChainPermissionResponse> call = accountApi.hasFriendChainPermission(true, params);
        // Created once before the request and filled only on failure paths. Both listener
        // overloads write into this same object.
        final ChainPermissionResponse info = new ChainPermissionResponse();
        call.a(new cz<ChainPermissionResponse>() {
            @Override
            public void a(cw<ChainPermissionResponse> call, dt<ChainPermissionResponse> response) {
                if (response != null && response.e()) {
                    ChainPermissionResponse permissionResponse = response.f();
                    // Server code 0 means success. If data is null the caller still gets
                    // onSuccess, but no success timing is reported.
                    if (permissionResponse != null && permissionResponse.code == 0) {
                        callback.onSuccess(permissionResponse);
                        long endTime = System.currentTimeMillis();
                        if (permissionResponse.data != null) {
                            LoginMonitorReporter.checkOpenFriendChainSuccess(endTime - startTime, platformCode, permissionResponse.data.hasPermission);
                        }
                    } else {
                        // A body with a non-zero code keeps the server's code and message. A
                        // missing body becomes -1 with "fail".
                        info.code = permissionResponse != null ? permissionResponse.code : -1;
                        info.message = permissionResponse != null ? permissionResponse.message : "fail";
                        callback.onFailed(info);
                        LoginMonitorReporter.checkOpenFriendChainFail(platformCode, info.code, info.message);
                    }
                } else {
                    // Covers both a null response and a false e(), reporting the same -1 / "fail"
                    // pair.
                    info.code = -1;
                    info.message = "fail";
                    callback.onFailed(info);
                    LoginMonitorReporter.checkOpenFriendChainFail(platformCode, info.code, info.message);
                }
            }

            @Override
            public void a(cw<ChainPermissionResponse> call, Throwable t) {
                // Request failure is reported as -3000 with the Throwable's message.
                info.code = -3000;
                info.message = t.getMessage();
                callback.onFailed(info);
                LoginMonitorReporter.checkOpenFriendChainFail(platformCode, info.code, info.message);
            }
        });
    }
}

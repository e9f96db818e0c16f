/*
 * Builds the single network request for the game-server login after passport authorization.
 * NetworkOnlyBoundResource drives it through createCall, and the result reaches observers such as
 * GameLoginObserver. The parameters come from the platform's user type and the SDK config service,
 * and the endpoint depends on the build flavor.
 */
package obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

final class GameLoginResource extends NetworkOnlyBoundResource<UserInfoResponse> {
        final boolean isCheckBind;
        final PlatformType platformType;
        final LoginResultHandler handler;

        GameLoginResource(LoginResultHandler handler, PlatformType platformType, boolean isCheckBind) {
            this.handler = handler;
            this.platformType = platformType;
            this.isCheckBind = isCheckBind;
        }

        @NonNull
        protected final LiveData<ApiResponse<UserInfoResponse>> createCall() {
            // The API is built from the retrofit service for the BSDK server URL each time
            // createCall runs.
            AccountApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);
            HashMap params = new HashMap();
            params.put("user_type", PlatformUtils.getUserType(this.platformType));
            // is_check_bind is sent only when the caller asked for the bind check and the flavor
            // is i18n; in every other case the key is absent rather than 0.
            if (this.isCheckBind && FlavorUtilKt.isI18nFlavor()) {
                params.put("is_check_bind", 1);
            }

            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // CN builds call loginCn and all others call login, both with the same parameter map
            // and a first argument of true.
            return FlavorUtilKt.isCnFlavor() ? api.loginCn(true, params) : api.login(true, params);
        }
    }

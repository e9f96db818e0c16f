/*
 * Switches the signed-in account to a given user id through the BD account API and hands back the
 * outcome as a TTSwitchAccountResponse. Both the success and the error callback wrap the response
 * in Resource.success. An error is marked only by the message "fail", error_code and
 * detailErrorInfo, so callers have to read those fields and not the Resource status. A null
 * BizStatusResponse means the callback is never called.
 */
package obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;

import timber.log.Timber;

public final class SwitchAccountHelper {

    public interface SwitchAccountCallback {
        void onResult(Resource<TTSwitchAccountResponse> response);
    }

    /**
     * The user id is sent as its decimal string.
     */
    public static void startSwithAccount(long userId, final SwitchAccountCallback callback) {
        AccountApiFactory.createBDAccountApi(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).switchAuth(String.valueOf(userId), new SwitchAuthCallback() {
            @Override
            public void onSuccess(BizStatusResponse response) {
                if (response != null) {
                    TTSwitchAccountResponse switchAccountResponse = new TTSwitchAccountResponse();
                    switchAccountResponse.message = "success";
                    switchAccountResponse.data = switchAccountResponse.new Data();
                    // On success, the service's error and errorMsg are still copied into
                    // error_code and description.
                    switchAccountResponse.data.error_code = response.error;
                    switchAccountResponse.data.description = response.errorMsg;
                    switchAccountResponse.data.captcha = "";

                    Resource<TTSwitchAccountResponse> resource = Resource.success(switchAccountResponse);
                    callback.onResult(resource);
                }
            }

            @Override
            public void onError(BizStatusResponse response, int errorCode) {
                if (null != response) {
                    TTSwitchAccountResponse switchAccountResponse = new TTSwitchAccountResponse();
                    switchAccountResponse.message = "fail";
                    switchAccountResponse.data = switchAccountResponse.new Data();
                    // error_code takes the errorCode argument, while detailErrorInfo.errorCode
                    // below takes response.error.
                    switchAccountResponse.data.error_code = errorCode;
                    //-100030 特定错误码对应提示
                    if(response.mDetailErrorCode == -100030) {
                        switchAccountResponse.data.description = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
                    } else {
                        // For errorCode -1005 with an empty message, the network error string is
                        // written into response.errorMsg itself, so description and
                        // detailErrorInfo.errorMsg both carry it.
                        if (errorCode == -1005 && TextUtils.isEmpty(response.errorMsg)) {
                            response.errorMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        }
                        switchAccountResponse.data.description = response.errorMsg;
                    }

                    Timber.tag("gsdk").e("switch_account error," + errorCode + ",msg:" + response.mDetailErrorMsg);

                    switchAccountResponse.data.captcha = "";
                    // All four values set by the constructor are overwritten from the response on
                    // the next lines.
                    switchAccountResponse.detailErrorInfo = new TTDetailErrorInfo(0, "", 0, "");
                    switchAccountResponse.detailErrorInfo.errorCode = response.error;
                    switchAccountResponse.detailErrorInfo.errorMsg = response.errorMsg;
                    switchAccountResponse.detailErrorInfo.detailErrorCode = response.mDetailErrorCode;
                    switchAccountResponse.detailErrorInfo.detailErrorMsg = response.mDetailErrorMsg;

                    Resource<TTSwitchAccountResponse> resource = Resource.success(switchAccountResponse);
                    callback.onResult(resource);
                }
            }
        });
    }
}

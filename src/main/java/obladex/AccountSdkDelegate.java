/*
 * Adapts host services to the account SDK's host-config interface. Network calls go through a new
 * Retrofit built for each request URL: the SDK's name/value params leave as HTTP headers, and the
 * raw reply comes back as the SDK's response type. The monitor forwards events to the main
 * service's log and copies user and device ids into the app-log holders. The other getters return
 * fixed flags or new helper objects.
 */
package obladex;

import android.content.Context;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.api.AuthorizeApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import g.base.StringUtils;
import g.wrapper.baselib.ttnet.HttpHeader;
import g.wrapper.baselib.ttnet.RawResponse;
import g.wrapper.common_business.applog_global.AppLogHelper;
import g.wrapper.common_business.applog_global.AppLogUserHolder;

public final class AccountSdkDelegate implements AccountHostConfig {
    /**
     * Returned unchanged by getApplicationContext; nothing here turns it into the application
     * context.
     */
    private Context context;

    public AccountSdkDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final String host() {
        return ChannelConstants.getHostToPassport();
    }

    @Override
    public final Context getApplicationContext() {
        return this.context;
    }

    @Override
    public final NetworkClient getNetwork() {
        // A new stateless anonymous client is built on every call, so separate instances behave
        // alike.
        return new NetworkClient() {
            @Override
            public final NetworkResponse executeGet(int method, String url, List<NetworkParam> params) throws Exception {
                // Builds a Retrofit rooted at the full URL and runs the call synchronously with
                // execute(), blocking the calling thread; the converted params are passed as a
                // list of HttpHeader.
                return AccountSdkDelegate.convertResponse(ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url).create(AuthorizeApi.class).ttAccountWithPassportGet(true, url, null, AccountSdkDelegate.convertParams(params), null).execute());
            }

            @Override
            public final NetworkResponse executePost(int method, String url, Map<String, String> fields, List<NetworkParam> params) throws Exception {
                // Same blocking path as GET; the fields map is passed along with the header list.
                return AccountSdkDelegate.convertResponse(ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url).create(AuthorizeApi.class).ttAccountWithPassportPost(true, url, AccountSdkDelegate.convertParams(params), fields).execute());
            }

            @Override
            public final NetworkResponse postFile(int method, String url, Map<String, String> fields, String fileKey, String fileName, List<NetworkParam> params) throws Exception {
                return null;
            }

            @Override
            public final int checkResponseException(Context context, Throwable th) {
                // Yields 0 when there is no throwable or StringUtils does not judge its message
                // retryable, and -100030 otherwise.
                if (th == null || !StringUtils.isRetryableMessage(th.getMessage())) {
                    return 0;
                }
                return -100030;
            }
        };
    }

    /**
     * Fixed switches: secure captcha off, multiple logins on, login info not saved, and local test
     * off (isLocalTest below).
     */
    @Override
    public final boolean isSecureCaptchaEnabled() {
        return false;
    }

    @Override
    public final boolean isSupportMultiLogin() {
        return true;
    }

    @Override
    public final boolean isSaveLoginInfo() {
        return false;
    }

    @Override
    public final AccountMonitor getMonitor() {
        // Another fresh object per call; both methods push data into process-wide services and
        // holders rather than keeping it here.
        return new AccountMonitor() {
            @Override
            public final void onEvent(String event, JSONObject params) {
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
            }

            @Override
            public final void setAppLogInfo(long userId, String deviceId) {
                AppLogUserHolder.setUserId(userId);
                AppLogHelper.setDeviceId(deviceId);
            }
        };
    }

    @Override
    public final VerifyDialogHandler getIBdTruing() {
        // Each call returns a new instance, as getISec does below.
        return new NoopVerifyHandler();
    }

    @Override
    public final SecProvider getISec() {
        return new SecProviderImpl();
    }

    @Override
    public final boolean isLocalTest() {
        return false;
    }

    static List<HttpHeader> convertParams(List<NetworkParam> list) {
        ArrayList arrayList = new ArrayList();
        // Expects a non-null list; entries map one-to-one and in order to headers with the same
        // name and value.
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new HttpHeader(list.get(i).getName(), list.get(i).getValue()));
        }
        return arrayList;
    }

    // Maps the network layer's response onto the account SDK's response type.
    static NetworkResponse convertResponse(RawResponse response) {
        if (response != null) {
            // With no error attached, the result carries an empty message and code -1; for
            // example, a reply with a null error and two headers becomes ("", -1, those two pairs,
            // body).
            String message = "";
            int code = -1;
            if (response.getError() != null) {
                message = response.getError().getMessage();
                code = response.getError().getCode();
            }
            List<NetworkParam> headers = new ArrayList<>();
            List rawHeaders = response.getHeaders();
            // A null or empty header list gives an empty list, and null entries are dropped, so
            // the header list passed on is never null.
            if (rawHeaders != null && rawHeaders.size() > 0) {
                for (HttpHeader header : (List<HttpHeader>) rawHeaders) {
                    if (header != null) {
                        headers.add(new NetworkParam(header.getName(), header.getValue()));
                    }
                }
            }
            return new NetworkResponse(message, code, headers, response.getBody());
        }
        // A null raw response maps to null, not to an error response.
        return null;
    }
}

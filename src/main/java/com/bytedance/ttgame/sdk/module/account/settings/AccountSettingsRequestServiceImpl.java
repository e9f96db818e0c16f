/*
 * Fetches the gsdk_account_config settings through AccountApi, using a Retrofit built for the GSDK
 * server URL, and converts the returned ApiEnvelope into a k. a() makes the request and sends any
 * failure to a k whose a is false. constructSettingsData parses the envelope's settings and
 * vidInfos strings into JSON. Errors are logged under the settings tag instead of being thrown.
 */
package com.bytedance.ttgame.sdk.module.account.settings;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import obladex.ApiEnvelope;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.news_common.settings_manager_v2.j;
import g.wrapper.news_common.settings_manager_v2.k;
import g.wrapper.news_common.settings_manager_v2.m;

import org.json.JSONObject;

import timber.log.Timber;

public class AccountSettingsRequestServiceImpl implements j {
    public static final String SETTINGS = "settings";
    public static final String SETTINGS_ID = "gsdk_account_config";
    private final static String CALLER_NAME = "gsdk";

    @Override
    public k a() {

        cw<ApiEnvelope> response = null;

        AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(AccountApi.class);

        response = accountApi.fetchSettings(true, CALLER_NAME);


        ApiEnvelope envelope = null;

        try {
            // Any exception while unwrapping leaves envelope null, so control falls into the
            // failure branch below.
            envelope = response.a().f();
        } catch (Exception e) {
            Timber.tag(SETTINGS).e(e.getLocalizedMessage());
        }

        // A missing envelope and one that reports failure both yield a fresh k with only a set to
        // false.
        if (envelope == null || !envelope.isSuccess()) {
            k settingsData = new k();
            settingsData.a = false;
            return settingsData;
        }

        return constructSettingsData(envelope);
    }

    private k constructSettingsData(ApiEnvelope envelope) {
        k settingsData = null;

        // When data is null no k is built and null is returned, unlike the failure object a()
        // builds.
        if (null != envelope.data) {
            settingsData = new k();

            JSONObject settingsJson;
            try {

                // Null settings or vidInfos strings become empty JSON objects instead of raising
                // errors.
                if (null != envelope.data.settings) {
                    settingsJson = new JSONObject(envelope.data.settings);
                } else {
                    settingsJson = new JSONObject();
                }


                settingsData.a = envelope.isSuccess();
                settingsData.b = new m(settingsJson, null);


                if (null != envelope.data.vidInfos) {
                    settingsData.c = new JSONObject(envelope.data.vidInfos);
                } else {
                    settingsData.c = new JSONObject();
                }
            } catch (Exception e) {
                Timber.tag(SETTINGS).e(e.getLocalizedMessage());
            }
        }
        return settingsData;
    }
}

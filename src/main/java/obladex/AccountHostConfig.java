package obladex;

import android.content.Context;

/**
 * What the host gives the passport code: the passport host, the app context, the network client,
 * monitoring, the verify dialog, the security provider and fixed feature flags.
 */
public interface AccountHostConfig {
    String host();

    Context getApplicationContext();

    /**
     * AbstractRequest accepts a null client here and then uses detail code 0.
     */
    NetworkClient getNetwork();

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();

    boolean isSaveLoginInfo();

    AccountMonitor getMonitor();

    VerifyDialogHandler getIBdTruing();

    SecProvider getISec();

    boolean isLocalTest();
}

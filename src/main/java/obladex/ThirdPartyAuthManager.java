/*
 * Sets up third-party sign-in and starts it for one platform at a time. init installs an
 * AccountSdkDelegate as the SDK config, then registers providers for each platform whose
 * configured platform id is non-empty and copies that id onto the matching PlatformType. authorize
 * checks the same id again, fetches the platform's service from the registry that init fills,
 * wraps the caller's callback through LoginResultHandler and keeps the returned session.
 * onActivityResult hands the Activity result to that session once and then drops it.
 */
package obladex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.module.account.impl.R;

import g.tt_sdk_common.LoadingDialog;
import timber.log.Timber;

public final class ThirdPartyAuthManager implements PlatformAuthorizer {
    /**
     * Holds the session from the latest successful authorize call; each new call replaces it, so
     * only the most recent sign-in receives an Activity result.
     */
    private PlatformAuthSession pendingSession;
    public static final String USER_FRIENDS = "user_friends";

    @Override
    public final void init(Context context) {
        // The SDK config is installed before any provider is registered.
        SdkConfigHolder.init(new AccountSdkDelegate(context));
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.facebookPlatFormId)) {
            // Only the Facebook path also turns on the California LDU setting.
            CaliforniaLduConfig.setEnableLDUForCalifornia();
            PlatformServiceRegistry.init(context, new FacebookServiceProvider[]{new FacebookServiceProvider()});
            PlatformType.Facebook.setPlatformId(AccountConstants.SdkConfig.facebookPlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.googlePlatFormId)) {
            // Google needs two providers: one for sign-in with the app id, and one for OAuth with
            // the authorize and token endpoints and the web app id.
            PlatformServiceRegistry.init(context, new GoogleSignInProvider[]{new GoogleSignInProvider(AccountConstants.SdkConfig.sGoogleAppId)});
            PlatformServiceRegistry.init(context, new GoogleOAuthProvider[]{new GoogleOAuthProvider("https://accounts.google.com/o/oauth2/v2/auth", "https://www.googleapis.com/oauth2/v4/token", AccountConstants.SdkConfig.sGoogleWebAppId)});
            // Copying the id onto the shared enum constant makes it readable through getPlatformId
            // anywhere after init.
            PlatformType.Google.setPlatformId(AccountConstants.SdkConfig.googlePlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.linePlatFormId)) {
            PlatformServiceRegistry.init(context, new LineServiceProvider[]{new LineServiceProvider(AccountConstants.SdkConfig.sLineChannelId)});
            PlatformType.Line.setPlatformId(AccountConstants.SdkConfig.linePlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.twitterPlatFormId)) {
            // Twitter's provider takes both the configured key and secret.
            PlatformServiceRegistry.init(context, new TwitterServiceProvider[]{new TwitterServiceProvider(AccountConstants.SdkConfig.sTwitterKey, AccountConstants.SdkConfig.sTwitterSecret)});
            PlatformType.Twitter.setPlatformId(AccountConstants.SdkConfig.twitterPlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.kakaoTalkPlatFormId)) {
            PlatformServiceRegistry.init(context, new KakaoServiceProvider[]{new KakaoServiceProvider()});
            PlatformType.Kakao.setPlatformId(AccountConstants.SdkConfig.kakaoTalkPlatFormId);
        }
        if (!TextUtils.isEmpty(AccountConstants.SdkConfig.vkPlatFormId)) {
            PlatformServiceRegistry.init(context, new VkServiceProvider[]{new VkServiceProvider()});
            PlatformType.Vk.setPlatformId(AccountConstants.SdkConfig.vkPlatFormId);
        }
    }

    private static void reportAuthFailure(PlatformType platformType, Context context) {
        // The loading view is hidden and a toast shown only when the context is a LoadingDialog,
        // but any non-null context still gets a monitor.
        if (context instanceof LoadingDialog) {
            ((LoadingDialog) context).hideLoading();
            Toast.makeText(context, R.string.gsdk_account_authorization_failure, Toast.LENGTH_SHORT).show();
        }
        if (context != null) {
            // The platform name is found by a round trip through its user type; -100001 is sent
            // both as an int and as a string.
            LoginMonitorReporter.authLoginFailMonitor(-100001, "-100001", context.getResources().getString(R.string.gsdk_account_authorization_failure), PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(platformType)), "passport_fail");
        }
    }

    @Override
    public final void authorize(Activity activity, PlatformType platformType, @NonNull LoginPlatform.AuthorizeCallback authorizeCallback, String loginFrom, boolean isCheckBind) {
        // A null platform gets the same "not implemented" toast as an unsupported one.
        if (platformType == null) {
            Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (platformType) {
            case Facebook:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.facebookPlatFormId)) {
                    // The base permission is public_profile; user_friends is added only when the
                    // config flag is set, and both branches then make the same call.
                    String[] permissions = {"public_profile"};
                    if (AccountConstants.SdkConfig.facebook_friend_permission) {
                        permissions = new String[]{"public_profile", "user_friends"};
                        this.pendingSession = PlatformServiceRegistry.getService(FacebookAuthService.class).loginWithReadPermissions(activity, ListUtils.withList(permissions), LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                        return;
                    } else {
                        this.pendingSession = PlatformServiceRegistry.getService(FacebookAuthService.class).loginWithReadPermissions(activity, ListUtils.withList(permissions), LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                        return;
                    }
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            case Line:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.linePlatFormId)) {
                    this.pendingSession = PlatformServiceRegistry.getService(LineAuthenticator.class).authorize(activity, LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                    return;
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            case Google:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.googlePlatFormId)) {
                    // Writing auth 1 changes the shared Google constant for every later reader,
                    // not just this request.
                    platformType.setAuth(1);
                    try {
                        this.pendingSession = PlatformServiceRegistry.getService(GoogleAuthService.class).authorize(activity, 1, LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                        return;
                    } catch (NullPointerException e) {
                        Timber.tag("GSDK").e(e.getLocalizedMessage(), new Object[0]);
                        return;
                    }
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            case Twitter:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.twitterPlatFormId)) {
                    this.pendingSession = PlatformServiceRegistry.getService(TwitterAuthenticator.class).authorize(activity, LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                    return;
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            case Kakao:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.kakaoTalkPlatFormId)) {
                    // The Kakao sign-in is fetched from the registry as AccountService.
                    this.pendingSession = PlatformServiceRegistry.getService(AccountService.class).authorize(activity, LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                    return;
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            case Vk:
                if (!TextUtils.isEmpty(AccountConstants.SdkConfig.vkPlatFormId)) {
                    this.pendingSession = PlatformServiceRegistry.getService(VkAuthenticator.class).authorize(activity, LoginResultHandler.getInstance().authorizeCallback(activity, platformType, authorizeCallback, loginFrom, isCheckBind));
                    return;
                } else {
                    reportAuthFailure(platformType, activity);
                    return;
                }
            default:
                // Tiktok and SuccessionCode are the constants that reach this branch.
                Toast.makeText(activity, "The function has not been implemented yet, please wait a moment...", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final void authorize(Activity activity, PlatformType platformType, LoginPlatform.AuthorizeCallback authorizeCallback, String loginFrom) {
        // Defaults isCheckBind to false.
        authorize(activity, platformType, authorizeCallback, loginFrom, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session is cleared even when it was already null, so one result is delivered at most
        // once per authorize call.
        if (this.pendingSession != null) {
            this.pendingSession.onActivityResult(requestCode, resultCode, data);
        }
        this.pendingSession = null;
    }

    /**
     * Returns a new callback that logs under the authdebug tag: success passes the bundle to
     * AccountToastHelper, and an error becomes text such as "error 401 denied" from its code 401
     * and message "denied"; a null error only logs.
     */
    public static AuthCallback simpleCallback() {
        return new AuthCallback() {
            @Override
            public final void onSuccess(Bundle bundle) {
                Timber.tag("authdebug").d("onSuccess: ", new Object[0]);
                AccountToastHelper.onSuccess(bundle);
            }

            @Override
            public final void onError(AuthError authError) {
                Timber.tag("authdebug").d("onError: ", new Object[0]);
                if (authError != null) {
                    AccountToastHelper.onError("error " + authError.platformErrorCode + " " + authError.platformErrorMsg);
                }
            }
        };
    }
}

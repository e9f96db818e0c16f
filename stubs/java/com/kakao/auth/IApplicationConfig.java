// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; gives the SDK the application context.
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}

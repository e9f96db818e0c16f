// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; the ways to sign in.
package com.kakao.auth;

public enum AuthType {
    KAKAO_LOGIN_ALL
}

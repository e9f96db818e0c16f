// Stand-in for the Kakao SDK (v1): sign-in services are not rebuilt; a failed sign-in.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
}

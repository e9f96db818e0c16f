// Stand-in for the LINE SDK: sign-in services are not rebuilt; how a login ended.
package com.linecorp.linesdk;

/**
 * The LINE SDK's enum also has SERVER_ERROR, NETWORK_ERROR and AUTHENTICATION_AGENT_ERROR; this
 * stub has only these three.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}

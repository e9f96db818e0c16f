// Stand-in for the Twitter Kit SDK: sign-in services are not rebuilt; a failed call.
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's exception, this stub has no message constructors.
 */
public class TwitterException extends RuntimeException {
}

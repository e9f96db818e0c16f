// Stand-in for the VK SDK: sign-in services are not rebuilt; the permissions a sign-in asks for.
package com.vk.api.sdk.auth;

/**
 * Only two of the VK SDK's many scopes.
 */
public enum VKScope {
    WALL,
    OFFLINE
}

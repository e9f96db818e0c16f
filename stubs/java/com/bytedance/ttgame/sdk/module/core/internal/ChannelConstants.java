// Stand-in for the game-SDK core's server addresses: the stand-in server on 127.0.0.1, port from gsdk.server.port.
package com.bytedance.ttgame.sdk.module.core.internal;

public final class ChannelConstants {
    private static final String PORT = System.getProperty("gsdk.server.port", "18080");

    public static final String BSDK_SERVER_URL = "http://127.0.0.1:" + PORT + "/";
    public static final String GSDK_SERVER_URL = "http://127.0.0.1:" + PORT + "/";

    private ChannelConstants() {
    }

    public static String getHostToPassport() {
        return "127.0.0.1:" + PORT;
    }

    public static String getTokenHosts() {
        return "127.0.0.1";
    }
}

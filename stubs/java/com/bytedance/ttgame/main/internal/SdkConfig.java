// Stand-in for the game-SDK framework's SDK config (the game's app id, channel and region).
package com.bytedance.ttgame.main.internal;

/** Read from system properties gsdk.app_id, gsdk.channel, gsdk.channel_op, gsdk.server_region, gsdk.clean_app. */
public class SdkConfig {
    public String appId = System.getProperty("gsdk.app_id", "0");
    public String channel = System.getProperty("gsdk.channel", "local");
    public int serverRegion = Integer.getInteger("gsdk.server_region", 10);
    public boolean cleanApp = Boolean.getBoolean("gsdk.clean_app");
    private final String channelOp = System.getProperty("gsdk.channel_op", "bsdkintl");

    public String getChannelOp() {
        return channelOp;
    }
}

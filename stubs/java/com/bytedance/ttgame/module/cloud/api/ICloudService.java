// Stand-in for the game-SDK framework's cloud (remote) config service.
package com.bytedance.ttgame.module.cloud.api;

public interface ICloudService {
    /** logo_url: String; login_list: List<Integer>; is_can_unbind: Boolean; gate_type, age_limit, gate_cd: Integer. */
    <T> T fetchValue(String key);

    String userProtocolUrl();

    String privatePolicyUrl();
}

// Stand-in for the game-SDK framework's stored platform connection of a user (read by the account
// module as its TTBindInfo: user_type, puid, nickname).
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.sdk.module.account.api.TTBindInfo;

public class ConnectInfoData extends TTBindInfo {
}

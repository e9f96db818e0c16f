package com.bytedance.ttgame.sdk.module.account.api;

import java.io.Serializable;

/**
 * One platform bound to the user. The stored ConnectInfoData rows are of this type, so the
 * user's connect_infos list reads as TTBindInfo.
 */
public class TTBindInfo implements Serializable {
    /**
     * There is no serialVersionUID, so any field change alters the serialized form.
     */
    public int user_type;
    public long puid;
    public String nickname;
}

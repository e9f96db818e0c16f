package obladex;

import org.json.JSONObject;

/**
 * A passport response that carries the signed-in user. result is the whole response JSON; the
 * tip fields hold the server's tip texts when it sends them.
 */
public class BaseBizResponse extends PassportBaseResponse {
    public PassportUserInfo userInfo;
    public String errorTip;
    public String dataTip;
    public String confirmTip;
    public JSONObject result;

    /**
     * success and api go straight to PassportBaseResponse; every other field stays null until set.
     */
    public BaseBizResponse(boolean success, int api) {
        super(success, api);
    }
}

/*
 * Response bundling the user's current info, two AuditStatus review states and the raw JSON data.
 */
package obladex;

import org.json.JSONObject;

/**
 * 用户信息。
 */
public final class ProfileInfoBundle extends PassportBaseResponse {

	public AuditStatus pgcAuditInfo;

	public AuditStatus verifiedAuditInfo;

	public UserInfo currentInfo;

	public JSONObject data;

	public ProfileInfoBundle(boolean success, int method) {
		super(success, method);
	}
}

/*
 * Builds full URLs for the account endpoints by putting a scheme and the configured host in front
 * of each fixed path. Every getter goes through getPath, so the host and scheme are read again
 * from SdkConfigHolder on each call, not cached.
 */
package obladex;

/**
 * <p/>
 * 拼接账号相关接口的 URL
 */
public final class AccountUrls {

	//是否可修改用户信息
	public static String CAN_MODIFY_USER_PATH = "/user/check/can_modify/";

	//上传头像
	public static String UPLOAD_AVATAR_PATH = "/user/update/upload_avatar/";

	//资料
	public static String OAUTH_PROFILE_PATH = "/user/get/oauth_profile/";

	//更新用户信息
	public static String UPDATE_USER_INFO_PATH = "/user/update/user_info/";

	public static String CHECK_DEFAULT_INFO_PATH = "/user/check/default_info/";

	/**
	 * Default scheme. The fields are plain public statics, so reassigning one changes every URL
	 * built after that.
	 */
	public static String SCHEME = "https://";

	public static String PROJECT_MODE_SCHEME = "http://";

	public static String host() {
		return SdkConfigHolder.getConfig().host();
	}

	public static String getPath(String path) {
		ProjectModeConfig projectMode = SdkConfigHolder.getProjectMode();
		if (projectMode != null && projectMode.isProjectMode()) {
			return PROJECT_MODE_SCHEME + host() + path;
		}
		return SCHEME + host() + path;
	}

	public static String getCanModifyUserPath() {
		return getPath(CAN_MODIFY_USER_PATH);
	}

	public static String getUploadAvatarPath() {
		return getPath(UPLOAD_AVATAR_PATH);
	}

	public static String getOauthProfilePath() {
		return getPath(OAUTH_PROFILE_PATH);
	}

	public static String getUpdateUserInfoPath() {
		return getPath(UPDATE_USER_INFO_PATH);
	}

	public static String getCheckDefaultInfoPath() {
		return getPath(CHECK_DEFAULT_INFO_PATH);
	}

	/**
	 * Its path is a literal here rather than a static field, so unlike the others it cannot be
	 * changed from outside.
	 */
	public static String getUploadPicUrl(){
		return getPath("/user/upload/pic/");
	}


}

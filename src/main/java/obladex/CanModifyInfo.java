/*
 * Response telling whether the user may set profile info, carried in canSet.
 */
package obladex;

/**
 * 检查是否可以设置个人信息
 */
public final class CanModifyInfo extends PassportBaseResponse {
	public boolean canSet;

	public CanModifyInfo(boolean success, int method) {
		super(success, method);
	}

	public final boolean isCanSet() {
		return canSet;
	}
}

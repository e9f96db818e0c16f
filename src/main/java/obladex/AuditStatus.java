/*
 * Holds the review state for user info: whether a review is pending, the UserInfo submitted for
 * review and the last update time.
 */
package obladex;

/**
 * 用户信息的审核状态
 */
public final class AuditStatus {
    private boolean auditing;

    private UserInfo auditInfo;

    /**
     * Boxed Long, so it is null until set. Unboxing it before a time is set throws.
     */
    private Long lastUpdateTime;

    public final boolean isAuditing() {
        return auditing;
    }

    public final void setAuditing(boolean auditing) {
        this.auditing = auditing;
    }

    public final UserInfo getAuditInfo() {
        return auditInfo;
    }

    public final void setAuditInfo(UserInfo auditInfo) {
        this.auditInfo = auditInfo;
    }

    public final Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

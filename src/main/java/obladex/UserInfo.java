/*
 * Mutable holder for a user's profile fields. It serves as the current info in ProfileInfoBundle
 * and as the info under review in AuditStatus.
 */
package obladex;

/**
 * 用户信息
 */
public final class UserInfo {
    private String name;

    private String avatarUrl;

    private String description;

    private String area;

    /**
     * Boxed Integer, so null means no gender was set. getGender returns it unchanged, and a caller
     * unboxing it to int throws on null.
     */
    private Integer gender;

    /**
     * Free-form string with no format defined by this class.
     */
    private String extra;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getArea() {
        return area;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final Integer getGender() {
        return gender;
    }

    public final void setGender(Integer gender) {
        this.gender = gender;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}

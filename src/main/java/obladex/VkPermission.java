package obladex;

/**
 * VK permissions; each name matches a VKScope constant.
 */
public enum VkPermission {
    /**
     * Each name must stay equal to its VKScope constant, so renaming one breaks that match.
     */
    WALL
}

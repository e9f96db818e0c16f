// Stand-in for the game-SDK base library's right-to-left layout helper.
package g.base;

public class RtlLayoutHelper {
    private static final RtlLayoutHelper INSTANCE = new RtlLayoutHelper();

    public static RtlLayoutHelper getInstance() {
        return INSTANCE;
    }

    /** Arabic, Persian, Hebrew (he, iw) and Urdu are written right to left. */
    public boolean isRtlLanguage(String language) {
        return "ar".equals(language) || "fa".equals(language) || "he".equals(language)
                || "iw".equals(language) || "ur".equals(language);
    }

    public boolean isRtl(String language) {
        return isRtlLanguage(language);
    }
}

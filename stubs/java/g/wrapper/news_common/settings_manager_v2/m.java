// Stand-in for the settings manager's settings data.
package g.wrapper.news_common.settings_manager_v2;

import org.json.JSONObject;

public class m {
    /** The settings. */
    public final JSONObject a;
    /** A second settings part; null when there is none. */
    public final JSONObject b;

    public m(JSONObject a, JSONObject b) {
        this.a = a;
        this.b = b;
    }
}

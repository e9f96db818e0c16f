// Stand-in for the settings manager's settings data.
package g.wrapper.news_common.settings_manager_v2;

import org.json.JSONObject;

public class m {
    /** The settings. */
    public final JSONObject a;

    /** b: a second settings part, which nothing reads. */
    public m(JSONObject a, JSONObject b) {
        this.a = a;
    }
}

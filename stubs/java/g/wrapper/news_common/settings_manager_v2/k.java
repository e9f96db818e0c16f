// Stand-in for the settings manager's fetch result.
package g.wrapper.news_common.settings_manager_v2;

import org.json.JSONObject;

public class k {
    /** Whether the fetch succeeded. */
    public boolean a;
    /** The settings. */
    public m b;
    /** The vid infos. */
    public JSONObject c;
}

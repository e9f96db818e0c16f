package obladex;

import org.json.JSONObject;

/**
 * Service (in PlatformServiceRegistry) that supplies the login info config.
 */
public interface LoginConfigProvider {
    /**
     * Returns the config as raw JSON, and callers read its keys themselves.
     */
    JSONObject getLoginInfoConfig();
}

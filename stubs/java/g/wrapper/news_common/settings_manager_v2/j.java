// Stand-in for the settings manager's request service (fetches one module's settings).
package g.wrapper.news_common.settings_manager_v2;

public interface j {
    k a();
}

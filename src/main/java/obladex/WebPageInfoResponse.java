/*
 * Public strings for a web page: title, desc, sourceIcon, query and csrfToken, all set by callers.
 */
package obladex;

public final class WebPageInfoResponse extends PassportBaseResponse {
    public String csrfToken;
    public String desc;
    public String query;
    public String sourceIcon;
    public String title;

    public WebPageInfoResponse(boolean success, int error) {
        super(success, error);
    }
}

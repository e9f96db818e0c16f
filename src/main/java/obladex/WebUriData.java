/*
 * Response carrying a web URI only in its public field.
 */
package obladex;

public final class WebUriData extends PassportBaseResponse {
    public String webUri;

    public WebUriData(boolean success, int method) {
        super(success, method);
    }
}

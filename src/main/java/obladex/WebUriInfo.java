/*
 * Response carrying a web URI through its public field and getWebUri.
 */
package obladex;

public final class WebUriInfo extends PassportBaseResponse {

	public String webUri;

	public WebUriInfo(boolean success, int method) {
		super(success, method);
	}

	public final String getWebUri() {
		return webUri;
	}
}

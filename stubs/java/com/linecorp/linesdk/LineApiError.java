// Stand-in for the LINE SDK: sign-in services are not rebuilt; why a login failed.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

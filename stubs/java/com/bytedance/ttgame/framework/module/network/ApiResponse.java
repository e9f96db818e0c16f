// Stand-in for the game-SDK framework's network result wrapped in LiveData by the API interfaces.
package com.bytedance.ttgame.framework.module.network;

import g.wrapper.baselib.ttnet.dt;
import g.wrapper.baselib.ttnet.dx;

public class ApiResponse<T> {
    /** Response header the log id is read from. */
    static final String LOG_ID_HEADER = "X-Log-Id";

    public final int code;
    public final T body;
    public final String errorMessage;
    public final String logId;

    public ApiResponse(dt<T> response) {
        code = response.c();
        body = response.f();
        errorMessage = response.e() ? null : "HTTP " + code;
        String id = null;
        for (dx header : response.d()) {
            if (LOG_ID_HEADER.equalsIgnoreCase(header.a())) {
                id = header.b();
            }
        }
        logId = id;
    }

    public ApiResponse(Throwable error) {
        code = -1;
        body = null;
        errorMessage = error.getMessage();
        logId = null;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}

/*
 * Interceptor that adds token headers to each outgoing request and passes the response headers
 * back to TokenSdkInitializer. It copies the original headers first, appends the extra ones, sends
 * the rebuilt request through the chain and returns the response unchanged.
 */
package com.ss.android.account.token;

import android.text.TextUtils;

import obladex.HeaderUtils;
import obladex.TokenSdkInitializer;
import g.wrapper.baselib.ttnet.dt;
import g.wrapper.baselib.ttnet.dx;
import g.wrapper.baselib.ttnet.dy;
import g.wrapper.baselib.ttnet.fk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TTTokenInterceptor implements fk {

    @Override
    public dt a(fk.a chain) throws Exception {

        dy request = chain.a();
        List<dx> headers = new ArrayList<>();
        headers.addAll(request.c());
        Map<String, String> tokenHeaders = TokenSdkInitializer.addRequestHeader(request.b());
        if (tokenHeaders != null && tokenHeaders.isEmpty() == false) {
            Iterator iterator = tokenHeaders.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                // Skips a null entry or one with an empty key or value, so only complete header
                // pairs are appended.
                if (entry != null && TextUtils.isEmpty(entry.getKey()) == false && TextUtils.isEmpty(entry.getValue()) == false) {
                    headers.add(new dx(entry.getKey(), entry.getValue()));
                }
            }
        }

        dy newRequest = request.l().a(headers).c();
        dt response = chain.a(newRequest);

        // The response headers are processed against request.b() of the original request, not the
        // rebuilt one.
        TokenSdkInitializer.processResponseHeader(request.b(), HeaderUtils.toHeaders(response.d()));
        return response;
    }

}

package com.bytedance.ttgame.sdk.module.account.api;

import g.wrapper.baselib.ttnet.HeaderList;
import g.wrapper.baselib.ttnet.HttpHeader;
import g.wrapper.baselib.ttnet.RawResponse;
import g.wrapper.baselib.ttnet.Url;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fb;

import java.util.List;
import java.util.Map;

/**
 * Passport requests: the account SDK gives the full URL and its own headers, and reads the
 * untyped response itself.
 */
public interface AuthorizeApi {

    /**
     * The last argument is not sent.
     */
    @ei(a = "")
    cw<RawResponse> ttAccountWithPassportGet(@eb boolean needCommonParams, @Url String url, @fb Map<String, String> query, @HeaderList List<HttpHeader> headers, Object extraInfo);

    /**
     * The annotation path is empty, so url carries the full address. Unlike the GET, headers come
     * before the fields.
     */
    @eh
    @eu(a = "")
    cw<RawResponse> ttAccountWithPassportPost(@eb boolean needCommonParams, @Url String url, @HeaderList List<HttpHeader> headers, @eg Map<String, String> fields);
}

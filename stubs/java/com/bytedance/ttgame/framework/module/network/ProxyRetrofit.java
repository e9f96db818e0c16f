// Stand-in for the game-SDK framework's declarative client: a java.lang.reflect.Proxy that turns an
// annotated API interface method into an HTTP request and its JSON answer into the declared type.
package com.bytedance.ttgame.framework.module.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import g.wrapper.baselib.ttnet.HeaderList;
import g.wrapper.baselib.ttnet.HttpHeader;
import g.wrapper.baselib.ttnet.RawResponse;
import g.wrapper.baselib.ttnet.Url;
import g.wrapper.baselib.ttnet.cw;
import g.wrapper.baselib.ttnet.cz;
import g.wrapper.baselib.ttnet.dt;
import g.wrapper.baselib.ttnet.dx;
import g.wrapper.baselib.ttnet.dy;
import g.wrapper.baselib.ttnet.eb;
import g.wrapper.baselib.ttnet.eg;
import g.wrapper.baselib.ttnet.eh;
import g.wrapper.baselib.ttnet.ei;
import g.wrapper.baselib.ttnet.eu;
import g.wrapper.baselib.ttnet.fa;
import g.wrapper.baselib.ttnet.fb;

final class ProxyRetrofit implements IRetrofit {
    private static final Gson GSON = new Gson();
    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    private final String baseUrl;

    ProxyRetrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return invoke(method, args == null ? new Object[0] : args);
        });
    }

    private Object invoke(Method method, Object[] args) {
        String httpMethod;
        String path;
        if (method.isAnnotationPresent(eu.class)) {
            httpMethod = "POST";
            path = method.getAnnotation(eu.class).a();
        } else {
            httpMethod = "GET";
            path = method.getAnnotation(ei.class).a();
        }
        String fullUrl = null;
        boolean commonParams = false;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> fields = new LinkedHashMap<>();
        List<dx> headers = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof eb) {
                    commonParams = Boolean.TRUE.equals(args[i]);
                } else if (annotation instanceof eg) {
                    putAll(fields, (Map<?, ?>) args[i]);
                } else if (annotation instanceof fb) {
                    putAll(query, (Map<?, ?>) args[i]);
                } else if (annotation instanceof fa && args[i] != null) {
                    query.put(((fa) annotation).a(), String.valueOf(args[i]));
                } else if (annotation instanceof Url) {
                    fullUrl = (String) args[i];
                } else if (annotation instanceof HeaderList && args[i] != null) {
                    for (HttpHeader header : (List<HttpHeader>) args[i]) {
                        headers.add(new dx(header.getName(), header.getValue()));
                    }
                }
                // Arguments without one of these annotations are not sent.
            }
        }
        if (commonParams) {
            IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            if (main != null) {
                query.put("aid", String.valueOf(main.getSdkConfig().appId));
                query.put("device_id", String.valueOf(main.getDeviceId()));
            }
        }
        String url = fullUrl != null ? fullUrl : URI.create(baseUrl).resolve(path).toString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(query);
        }
        byte[] body = null;
        String contentType = null;
        if (method.isAnnotationPresent(eh.class)) {
            body = encode(fields).getBytes(StandardCharsets.UTF_8);
            contentType = FORM;
        }
        dy request = new dy(httpMethod, url, headers, contentType, body);

        Type returnType = method.getGenericReturnType();
        if (rawClass(returnType) == LiveData.class) {
            // LiveData<ApiResponse<T>>: the request runs at once; the answer is set when it comes.
            Type apiResponse = typeArgument(returnType);
            final MutableLiveData<ApiResponse<Object>> live = new MutableLiveData<>();
            new cw<>(request, converter(typeArgument(apiResponse))).a(new cz<Object>() {
                @Override
                public void a(cw<Object> call, dt<Object> response) {
                    live.setValue(new ApiResponse<>(response));
                }

                @Override
                public void a(cw<Object> call, Throwable t) {
                    live.setValue(new ApiResponse<>(t));
                }
            });
            return live;
        }
        // cw<T>
        return new cw<>(request, converter(typeArgument(returnType)));
    }

    private static cw.Converter<Object> converter(final Type bodyType) {
        return raw -> {
            if (bodyType == RawResponse.class) {
                List<HttpHeader> headers = new ArrayList<>();
                for (dx header : raw.d()) {
                    headers.add(new HttpHeader(header.a(), header.b()));
                }
                RawResponse.Error error = raw.e() ? null : new RawResponse.Error(raw.c(), "HTTP " + raw.c());
                return new RawResponse(error, headers, raw.f());
            }
            if (!raw.e() || raw.f() == null) {
                return null;
            }
            return GSON.fromJson(raw.f(), bodyType);
        };
    }

    private static void putAll(Map<String, String> target, Map<?, ?> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // Entries whose value is null are left out.
            if (entry.getValue() != null) {
                target.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    private static String encode(Map<String, String> values) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    private static Class<?> rawClass(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Type typeArgument(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}

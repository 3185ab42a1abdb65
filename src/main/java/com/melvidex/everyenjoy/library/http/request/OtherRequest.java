/*
 * Holds everything for one request and turns it into an OkHttp Request only when
 * RequestCall.execute calls generateRequest. The URL is parsed there, and params go into either
 * the query or a form body depending on the method.
 */
package com.melvidex.everyenjoy.library.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 任意方法的请求。不能带请求体的方法 (GET、HEAD) 把参数拼到查询串里;
 * 其余方法发送 requestBody, 没有时发送文本 content, 再没有时把参数作为表单发送。
 */
public class OtherRequest {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    /**
     * Package-visible so RequestCall can pass it to the callbacks.
     */
    final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; this runs inside
        // execute, so that exception reaches the caller of execute rather than onError.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        RequestBody body = requestBody;
        // Method names are compared exactly, so only upper-case GET and HEAD put params in the
        // query.
        if (method.equals("GET") || method.equals("HEAD")) {
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        } else if (body == null && content != null) {
            // Sent as text/plain in UTF-8.
            body = RequestBody.create(TEXT, content);
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            // With no params the body is an empty form, since OkHttp requires a body for POST-like
            // methods.
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).method(method, body);
        if (headers != null) {
            // Built from the map, replacing any headers already on the builder.
            builder.headers(Headers.of(headers));
        }
        return builder.build();
    }
}

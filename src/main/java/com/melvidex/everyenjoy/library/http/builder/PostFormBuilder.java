/*
 * Builds a POST with no explicit body or text, so OtherRequest sends the params, possibly none, as
 * a form body.
 */
package com.melvidex.everyenjoy.library.http.builder;

import com.melvidex.everyenjoy.library.http.request.OtherRequest;
import com.melvidex.everyenjoy.library.http.request.RequestCall;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "POST", url, tag, params, headers, id).build();
    }
}

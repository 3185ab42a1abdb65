/*
 * Builds a GET request, so OtherRequest appends the params to the URL query string instead of
 * sending a body.
 */
package com.melvidex.everyenjoy.library.http.builder;

import com.melvidex.everyenjoy.library.http.request.OtherRequest;
import com.melvidex.everyenjoy.library.http.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}

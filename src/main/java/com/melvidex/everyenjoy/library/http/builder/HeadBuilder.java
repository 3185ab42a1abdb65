/*
 * Keeps everything GetBuilder collects (url, tag, params, headers and id) but builds the request
 * with the HEAD method name instead.
 */
package com.melvidex.everyenjoy.library.http.builder;

import com.melvidex.everyenjoy.library.http.request.OtherRequest;
import com.melvidex.everyenjoy.library.http.request.RequestCall;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}

/*
 * Stand-in for com.acp.AcpListener of the com.acp permission helper, which no package registry
 * serves: the answer to one request.
 */
package com.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}

/*
 * Streams a response body into a file and yields that File; the copy runs in parseNetworkResponse,
 * so it happens on the OkHttp thread.
 */
package com.melvidex.everyenjoy.library.http.callback;

import java.io.File;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 把应答内容写到 destFileDir/destFileName (目录不存在就建), 结果是这个文件
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        // The result is ignored; if the directory still does not exist, opening the sink throws
        // and RequestCall reports it through onError.
        dir.mkdirs();
        File file = new File(dir, destFileName);
        // The file is opened with truncation, so an existing file of that name is overwritten.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(response.body().source());
        } finally {
            sink.close();
        }
        return file;
    }
}

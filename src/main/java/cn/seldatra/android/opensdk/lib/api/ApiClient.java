/*
 * GET requests to the story server named by IDYConfig.serverUrl; the body of a 2xx answer.
 */
package cn.seldatra.android.opensdk.lib.api;

import cn.seldatra.android.opensdk.lib.IDYConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static String get(String pathAndQuery) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(IDYConfig.serverUrl + pathAndQuery).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("story server answered " + response.code());
            }
            return response.body().string();
        }
    }
}

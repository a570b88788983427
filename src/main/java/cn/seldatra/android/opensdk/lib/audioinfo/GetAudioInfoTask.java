/*
 * Fetches a story's info from the story server for the signed-in user, in the background. The
 * body goes to onSuccess as a String, a failure to onError; nothing is delivered once the screen
 * that asked is gone.
 */
package cn.seldatra.android.opensdk.lib.audioinfo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.seldatra.android.opensdk.lib.IDYConfig;
import cn.seldatra.android.opensdk.lib.api.ApiClient;
import cn.seldatra.android.opensdk.lib.api.OnTaskCallback;

import java.lang.ref.WeakReference;

public class GetAudioInfoTask extends AsyncTask<Void, Void, Object> {
    private final String audioId;
    private final WeakReference<Activity> activity;
    private final OnTaskCallback callback;

    public GetAudioInfoTask(String audioId, WeakReference<Activity> activity, OnTaskCallback callback) {
        this.audioId = audioId;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return ApiClient.get("/audio/info?audio_id=" + audioId + "&token=" + IDYConfig.accessToken);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.get() == null) {
            return;
        }
        if (result instanceof String) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
    }
}

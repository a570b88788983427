/*
 * The outcome of an SDK request task, on the main thread.
 */
package cn.seldatra.android.opensdk.lib.api;

public interface OnTaskCallback {
    void onStart();

    void onError(Object failureRet);

    void onSuccess(Object successRet);
}

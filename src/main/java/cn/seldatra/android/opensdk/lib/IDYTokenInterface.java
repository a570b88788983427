/*
 * Implemented by the host app: the SDK needs an access token (the user is to sign in); the host
 * answers with SeldatraSdk.setAccessToken.
 */
package cn.seldatra.android.opensdk.lib;

public interface IDYTokenInterface {
    void idyNeedAccessToken();
}

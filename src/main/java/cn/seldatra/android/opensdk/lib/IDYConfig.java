/*
 * The SDK's settings and state: the story server's address, whether the SDK's own sign-in screen
 * is used instead of the host's, the access token and the signed-in user's info (data is null
 * until it is fetched).
 */
package cn.seldatra.android.opensdk.lib;

public class IDYConfig {
    public static String serverUrl = "https://api.seldatra.example";
    public static boolean useSeldatraAccountValidate;
    public static String accessToken = "";
    public static UserInfoBean userInfoBean = new UserInfoBean();
}

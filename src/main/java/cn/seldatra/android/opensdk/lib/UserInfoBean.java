/*
 * The story server's user info: a guest, a member or a VIP.
 */
package cn.seldatra.android.opensdk.lib;

public class UserInfoBean {
    public DataBean data;

    public static class DataBean {
        public String nickname;
        public boolean is_vip;
        public boolean is_guest;

        public boolean is_vip() {
            return is_vip;
        }

        public boolean is_guest() {
            return is_guest;
        }
    }
}

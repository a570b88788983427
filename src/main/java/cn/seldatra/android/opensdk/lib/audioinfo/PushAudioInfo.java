/*
 * A story as pushed to the user's device: its id, name, cover and the chapters to play.
 */
package cn.seldatra.android.opensdk.lib.audioinfo;

import java.util.List;

public class PushAudioInfo {
    public int audio_id;
    public String audio_name;
    public String audio_icon;
    public List<AudioInfoBean.DataBean.ChaptersBean> chapters;
}

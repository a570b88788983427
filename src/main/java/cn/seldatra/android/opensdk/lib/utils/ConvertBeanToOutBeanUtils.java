/*
 * Turns the SDK's story into what is pushed to a device: every chapter, or only the one given.
 */
package cn.seldatra.android.opensdk.lib.utils;

import cn.seldatra.android.opensdk.lib.audioinfo.AudioInfoBean;
import cn.seldatra.android.opensdk.lib.audioinfo.PushAudioInfo;

import java.util.Collections;

public class ConvertBeanToOutBeanUtils {

    public static PushAudioInfo convertAudioInfoBeanToPushAudioInfo(AudioInfoBean.DataBean data, AudioInfoBean.DataBean.ChaptersBean chapter) {
        PushAudioInfo info = new PushAudioInfo();
        info.audio_id = data.audio_id;
        info.audio_name = data.audio_name;
        info.audio_icon = data.audio_icon_original;
        info.chapters = chapter == null ? data.chapters : Collections.singletonList(chapter);
        return info;
    }
}

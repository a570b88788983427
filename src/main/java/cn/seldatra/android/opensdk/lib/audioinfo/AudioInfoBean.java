/*
 * A story as the story server describes it: goods_price is in fen (null for a free story); a
 * chapter without play_url is locked for this user.
 */
package cn.seldatra.android.opensdk.lib.audioinfo;

import java.io.Serializable;
import java.util.List;

public class AudioInfoBean {
    public DataBean data;

    public static class DataBean {
        public int audio_id;
        public String audio_name;
        public String audio_icon_original;
        public String audio_description;
        public GoodsBean goods;
        public List<ChaptersBean> chapters;

        public static class GoodsBean {
            public Integer goods_price;
        }

        public static class ChaptersBean implements Serializable {
            public int chapter_id;
            public int audio_id;
            public String chapter_name;
            public String play_url;
        }
    }
}

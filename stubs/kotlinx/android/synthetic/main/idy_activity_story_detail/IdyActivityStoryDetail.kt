// Stands in for the Kotlin Android Extensions accessors that the plugin would generate for layout
// idy_activity_story_detail (the plugin cannot run under Maven): one view property per id.
package kotlinx.android.synthetic.main.idy_activity_story_detail

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.seldatra.android.opensdk.R
import cn.seldatra.android.opensdk.lib.view.IDYTitleBar

/**
 * Each property here works only on an Activity and calls findViewById on every read, unlike the
 * accessors the Kotlin Android Extensions plugin generates, which also exist for fragments and
 * views and cache each view once it is found.
 */
val Activity.story_detail_toolbar: IDYTitleBar get() = findViewById(R.id.story_detail_toolbar)
val Activity.listen_detail_play_btn: ImageView get() = findViewById(R.id.listen_detail_play_btn)
val Activity.story_detail_audio_iv: ImageView get() = findViewById(R.id.story_detail_audio_iv)
val Activity.story_detail_audio_name: TextView get() = findViewById(R.id.story_detail_audio_name)
val Activity.story_detail_audio_price: TextView get() = findViewById(R.id.story_detail_audio_price)
val Activity.story_detail_audio_price_tag: ImageView get() = findViewById(R.id.story_detail_audio_price_tag)
val Activity.story_detail_tab: TabLayout get() = findViewById(R.id.story_detail_tab)
val Activity.story_detail_vp: ViewPager get() = findViewById(R.id.story_detail_vp)
val Activity.story_detail_authrorized_frame: View get() = findViewById(R.id.story_detail_authrorized_frame)
val Activity.story_detail_unauthrorized_frame: View get() = findViewById(R.id.story_detail_unauthrorized_frame)
val Activity.authrorized_push: View get() = findViewById(R.id.authrorized_push)
val Activity.authrorized_push_tv: TextView get() = findViewById(R.id.authrorized_push_tv)
val Activity.authrorized_play: View get() = findViewById(R.id.authrorized_play)
val Activity.unauthrorized_single_cl: View get() = findViewById(R.id.unauthrorized_single_cl)
val Activity.unauthrorized_single_push: View get() = findViewById(R.id.unauthrorized_single_push)
val Activity.unauthrorized_single_push_tv: TextView get() = findViewById(R.id.unauthrorized_single_push_tv)
val Activity.unauthrorized_single_buy: View get() = findViewById(R.id.unauthrorized_single_buy)
val Activity.unauthrorized_chapters_cl: View get() = findViewById(R.id.unauthrorized_chapters_cl)
val Activity.unauthrorized_chapters_push: View get() = findViewById(R.id.unauthrorized_chapters_push)
val Activity.unauthrorized_chapters_push_tv: TextView get() = findViewById(R.id.unauthrorized_chapters_push_tv)
val Activity.unauthrorized_chapters_play: View get() = findViewById(R.id.unauthrorized_chapters_play)
val Activity.unauthrorized_chapters_buy: View get() = findViewById(R.id.unauthrorized_chapters_buy)
val Activity.unauthrorized_chapters_no_push_cl: View get() = findViewById(R.id.unauthrorized_chapters_no_push_cl)
val Activity.unauthrorized_chapters_no_push_play: View get() = findViewById(R.id.unauthrorized_chapters_no_push_play)
val Activity.unauthrorized_chapters_no_push_buy: View get() = findViewById(R.id.unauthrorized_chapters_no_push_buy)

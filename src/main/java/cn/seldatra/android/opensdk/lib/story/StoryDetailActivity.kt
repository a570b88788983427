/*
 * Shows the detail page for one audio story and starts its playback. getData reads the id, title
 * and source from the launching intent; a non-guest user triggers a background fetch, and anyone
 * else is sent to a login flow. A successful fetch feeds refreshView, which fills the header,
 * price, the info and chapter pager, and the bottom action bar. Playback state lives in static
 * fields of IDYAudioPlayerService, which this activity sets before asking IDYPlayerController to
 * begin or continue. A play receiver, active between onResume and onPause, redraws the head
 * button. A user-info receiver, active from construction to onDestroy, triggers a refetch of audio
 * or user info.
 */
package cn.seldatra.android.opensdk.lib.story

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.AsyncTask
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.LocalBroadcastManager
import android.view.View

import cn.seldatra.android.opensdk.R
import cn.seldatra.android.opensdk.lib.BaseActivity
import cn.seldatra.android.opensdk.lib.IDYCommon
import cn.seldatra.android.opensdk.lib.IDYConfig
import cn.seldatra.android.opensdk.lib.SeldatraSdk
import cn.seldatra.android.opensdk.lib.api.OnTaskCallback
import cn.seldatra.android.opensdk.lib.audioinfo.AudioInfoBean
import cn.seldatra.android.opensdk.lib.audioinfo.GetAudioInfoTask
import cn.seldatra.android.opensdk.lib.audioinfo.PushAudioInfo
import cn.seldatra.android.opensdk.lib.broadcast.BroadCaseManager
import cn.seldatra.android.opensdk.lib.broadcast.IDYUpdateUserInfoReceiver
import cn.seldatra.android.opensdk.lib.broadcast.OnUpdateUserInfoCallback
import cn.seldatra.android.opensdk.lib.net.trace.AppTrace
import cn.seldatra.android.opensdk.lib.payVip.PayVipListActivity
import cn.seldatra.android.opensdk.lib.play.IDYAudioPlayerService
import cn.seldatra.android.opensdk.lib.play.IDYPlayBroadcastReceiver
import cn.seldatra.android.opensdk.lib.play.IDYPlayerController
import cn.seldatra.android.opensdk.lib.play.OnReceiverPlayCommondCallback
import cn.seldatra.android.opensdk.lib.pushAudio.IDYPushConfig
import cn.seldatra.android.opensdk.lib.utils.AmountUtils
import cn.seldatra.android.opensdk.lib.utils.ConvertBeanToOutBeanUtils
import cn.seldatra.android.opensdk.lib.utils.ImageLoader

import com.google.gson.Gson

import kotlinx.android.synthetic.main.idy_activity_story_detail.*

import java.lang.ref.WeakReference
import java.util.ArrayList

class StoryDetailActivity : BaseActivity(), StoryDetailChaptersListFragment.OnListFragmentInteractionListener, OnReceiverPlayCommondCallback, OnUpdateUserInfoCallback {
    companion object {

        /**
         * The three extras are read back in getData under the same keys, and a blank audioId is
         * replaced there by a fixed default. FLAG_ACTIVITY_NEW_TASK is needed when the context
         * passed in is not an activity, such as the application.
         */
        fun start(context: Context, from: String, audioId: String, title: String) {
            val intent = Intent(context, StoryDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("from", from)
            intent.putExtra("audioId", audioId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.idy_activity_story_detail
    }

    /**
     * Only the play receiver and an empty filter are created here; onResume adds the action and
     * registers them.
     */
    override fun initPage(view: View) {
        initTitleBar()
        broadcastReceiver = IDYPlayBroadcastReceiver(this@StoryDetailActivity)
        intentFilter = IntentFilter()

    }

    private fun initTitleBar() {
        story_detail_toolbar.setTitle(title)
        story_detail_toolbar.setTitleColor(R.color.black)
        story_detail_toolbar.setLeftImageResource(R.drawable.ic_back)
        story_detail_toolbar.setLeftClickListener { finish() }
    }

    /**
     * A chapter with a null or empty play_url counts as locked: the tap opens the VIP purchase
     * list and logs a buy click with the chapter id. Tapping the chapter that matches the
     * service's playId resumes it. Any other chapter first logs a "stopped" event for the previous
     * item (only if its audio_id is non-zero), then becomes the service's current item. After that
     * the controller screen opens, playback begins and a "started" event at second 0 is logged.
     */
    override fun onListFragmentInteraction(item: AudioInfoBean.DataBean.ChaptersBean?, position: Int) {
        if(item?.play_url.isNullOrEmpty()) {
            PayVipListActivity.start(this)
            AppTrace.buyButtonClick("audio_info_chapter_list", audioId, item!!.chapter_id.toString())
            return
        } else if(item != null && item.play_url != null) {
            if(item.chapter_id === IDYAudioPlayerService.playId) {
                StoryPlayControlActivity.start(activity)
                IDYPlayerController.continuePlay(this@StoryDetailActivity)
            } else {
                if (IDYAudioPlayerService.playItem.audio_id != 0) {
                    //音频操作流程
                    AppTrace.audioPlayConrtol("", "stopped",
                            IDYAudioPlayerService.playItem.audio_id.toString(),
                            IDYAudioPlayerService.playItem.chapter_id.toString(),
                            IDYAudioPlayerService.currentPlaySecond.toString(),
                            "")
                }
                // Position and item are written to the service before beginPlay, which is handed
                // only the activity.
                IDYAudioPlayerService.playPosition = position
                IDYAudioPlayerService.playItem = item
                StoryPlayControlActivity.start(activity)
                IDYPlayerController.beginPlay(this@StoryDetailActivity)
                //1 开始播放
                AppTrace.audioPlayConrtol("audio_info_chapter_list", "started",
                        item.audio_id.toString(),
                        item.chapter_id.toString(),
                        "0",
                        "")
            }
        }
    }

    private lateinit var storyDetailInfoFragment: StoryDetailInfoFragment
    private lateinit var storyDetailChaptersListFragment: StoryDetailChaptersListFragment
    /**
     * The response's data must be non-null; the !! throws otherwise, and onSuccess catches and
     * prints it. audioId is taken from the response, not the intent, and the play checks elsewhere
     * compare against it. Only the first refresh builds the views; later refreshes, such as after
     * a user-info broadcast, take the lighter branch.
     */
    private fun refreshView(audioInfoBean: AudioInfoBean) {
        dataBean = audioInfoBean.data!!
        IDYAudioPlayerService.setPlaylist(dataBean)

        audioId = dataBean.audio_id.toString()

        if(::storyDetailChaptersListFragment.isInitialized) {
            // isSingle is true when chapters is null or has at most one entry. For example, 1
            // chapter gives the single-buy layout, while 5 chapters give the chapters layout.
            refreshBottomView(dataBean.goods, (dataBean.chapters == null || dataBean.chapters?.size!! <= 1))
            //1获取音频数据后开始更新UI
            storyDetailChaptersListFragment.chaptersAdapter.setMValues(dataBean.chapters!!)
            storyDetailChaptersListFragment.chaptersAdapter.notifyDataSetChanged()
        } else {
            initView()

            when(from) {
                "launch" -> AppTrace.enterAudioDetail("launch", audioId)
                "homepage" -> AppTrace.enterAudioDetail("homepage", audioId)
            }
        }
    }

    /**
     * The playing icon appears only when this page's audio is the service's current item and the
     * status is PLAY. Every other case shows the pause icon, including an empty audioId before the
     * first fetch.
     */
    private fun refreshDetailHeadPlayBtn() {
        if (!android.text.TextUtils.isEmpty(audioId)
                && audioId == IDYAudioPlayerService.playItem.audio_id.toString()) {
            if (IDYAudioPlayerService.status == IDYAudioPlayerService.Status.PLAY) {
                listen_detail_play_btn.setImageResource(R.drawable.ic_detail_playing)
            } else {
                listen_detail_play_btn.setImageResource(R.drawable.ic_detail_pause)
            }
        } else {
            listen_detail_play_btn.setImageResource(R.drawable.ic_detail_pause)
        }
    }

    //刷新底部按钮
    private fun refreshBottomView(goodsBean: AudioInfoBean.DataBean.GoodsBean?, isSingle: Boolean) {
        // userInfoBean.xx 为空的时候， 是游客还是未登陆
        if (IDYConfig.userInfoBean.data != null) {
            // A VIP user always gets the authorized bar, and the price is replaced by the VIP tag.
            // A non-VIP user, or one with no user data, gets the authorized bar when goods_price
            // is null (free audio) and the unauthorized bar otherwise.
            if (!(IDYConfig.userInfoBean.data?.is_vip()!!)) {
                if(goodsBean?.goods_price == null) {
                    setAuthrorizedBottomView()
                } else {
                    setUnAuthrorizedBottomView(isSingle)
                }
            } else {
                if (IDYConfig.userInfoBean.data?.is_vip()!!) {
                    story_detail_audio_price.visibility = View.GONE
                    story_detail_audio_price_tag.visibility = View.VISIBLE
                    story_detail_audio_price_tag.setImageResource(R.drawable.ic_vip_flag)
                }
                setAuthrorizedBottomView()
            }
        } else {
            if(goodsBean?.goods_price == null) {
                setAuthrorizedBottomView()
            } else {
                setUnAuthrorizedBottomView(isSingle)
            }
        }
    }

    /**
     * The authorized bar offers play, plus a push button whose visibility and label come from
     * IDYPushConfig.
     */
    private fun setAuthrorizedBottomView() {
        story_detail_authrorized_frame.visibility = View.VISIBLE
        story_detail_unauthrorized_frame.visibility = View.GONE
        if (IDYPushConfig.IS_SHOW_PUSH_BUTTON) {
            authrorized_push.visibility = View.VISIBLE
            authrorized_push_tv.text = IDYPushConfig.PUSH_BUTTON_TEXT
        } else {
            authrorized_push.visibility = View.GONE
        }
    }

    /**
     * The unauthorized bar has three layouts: single, chapters with push, and chapters without
     * push. For the chapter case, the push flag picks between the last two, so exactly one of them
     * is visible.
     */
    private fun setUnAuthrorizedBottomView(isSingle: Boolean) {
        story_detail_authrorized_frame.visibility = View.GONE
        story_detail_unauthrorized_frame.visibility = View.VISIBLE
        if (isSingle) {
            unauthrorized_single_cl.visibility = View.VISIBLE
            unauthrorized_chapters_cl.visibility = View.GONE
            if (IDYPushConfig.IS_SHOW_PUSH_BUTTON) {
                unauthrorized_single_push.visibility = View.VISIBLE
                unauthrorized_single_push_tv.text = IDYPushConfig.PUSH_BUTTON_TEXT
            } else {
                unauthrorized_single_push.visibility = View.GONE
            }
        } else {
            unauthrorized_single_cl.visibility = View.GONE
            if (IDYPushConfig.IS_SHOW_PUSH_BUTTON) {
                unauthrorized_chapters_no_push_cl.visibility = View.GONE
                unauthrorized_chapters_cl.visibility = View.VISIBLE
                unauthrorized_chapters_push_tv.text = IDYPushConfig.PUSH_BUTTON_TEXT
            } else {
                unauthrorized_chapters_no_push_cl.visibility = View.VISIBLE
                unauthrorized_chapters_cl.visibility = View.GONE
            }
        }
    }

    private lateinit var dataBean: AudioInfoBean.DataBean
    /**
     * Needs dataBean, plus non-null audio_name, audio_description and chapters, or the !! throws.
     * A null goods_price marks the audio as free. Otherwise the price is converted by
     * AmountUtils.changeF2Y and shown in yuan. The bottom bar follows the chapter count, as in
     * later refreshes.
     */
    private fun initView() {
        title = dataBean.audio_name!!

        ImageLoader.getInstance().displayImage(activity, Uri.parse(dataBean.audio_icon_original),  story_detail_audio_iv, R.drawable.default_img_audio)
        story_detail_toolbar.setTitle(title)
        story_detail_audio_name.text = title

        if(dataBean.goods?.goods_price == null) {
            story_detail_audio_price.visibility = View.GONE
            story_detail_audio_price_tag.visibility = View.VISIBLE
            story_detail_audio_price_tag.setImageResource(R.drawable.ic_audio_free_flag)
        } else {
            story_detail_audio_price.visibility = View.VISIBLE
            story_detail_audio_price_tag.visibility = View.VISIBLE
            story_detail_audio_price.text = "价格:" + AmountUtils.changeF2Y(dataBean.goods?.goods_price!!) + " 元"
        }

        refreshBottomView(dataBean.goods, (dataBean.chapters == null || dataBean.chapters?.size!! <= 1))

        // The info fragment receives storyId, the requested id, not the audioId read from the
        // response.
        storyDetailInfoFragment = StoryDetailInfoFragment.newInstance(dataBean.audio_description!!, storyId)
        // The boolean flags the audio as free (goods_price null) for the chapter list.
        storyDetailChaptersListFragment = StoryDetailChaptersListFragment.newInstance(null == dataBean.goods?.goods_price, dataBean.chapters!!)
        val manager = supportFragmentManager
        val adapter = StoryDetailPagerAdapter(manager)
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(storyDetailInfoFragment)
        fragments.add(storyDetailChaptersListFragment)
        adapter.setFragments(fragments)
        story_detail_vp.adapter = adapter
        // setupWithViewPager rebuilds the tabs from the adapter's two pages, so the labels are set
        // afterwards by index: 0 is the info page and 1 the chapter count.
        story_detail_tab.addTab(story_detail_tab.newTab())
        story_detail_tab.setupWithViewPager(story_detail_vp)
        story_detail_tab.getTabAt(0)?.text = "--%好评"
        story_detail_tab.getTabAt(1)?.text = "共" + dataBean.chapters!!.size + "集"

        setClickEventOnBottonView()

        // Pressing the head button while this audio is playing marks the pause as user-initiated
        // and pauses. In every other case it goes through startPlayController, which resumes or
        // starts from the first chapter.
        listen_detail_play_btn.setOnClickListener {
            if (!android.text.TextUtils.isEmpty(audioId)
                    && audioId == IDYAudioPlayerService.playItem.audio_id.toString()) {
                if (IDYAudioPlayerService.status == IDYAudioPlayerService.Status.PLAY) {
                    IDYPlayerController.setUserPauseAudio(true)
                    IDYPlayerController.pausePlay(this)
                } else {
                    startPlayController()
                }
            } else {
                startPlayController()
            }
        }
    }

    private fun setClickEventOnBottonView() {
        // All three push buttons do the same thing. dataBean is converted to a PushAudioInfo and
        // serialized with Gson, and the JSON goes to the host's push handler. The ?. makes the
        // call a no-op when no handler is registered, but the push event is still logged.
        unauthrorized_single_push.setOnClickListener {
            var pushAudioInfo: PushAudioInfo? = ConvertBeanToOutBeanUtils.convertAudioInfoBeanToPushAudioInfo(dataBean, null)
            SeldatraSdk.getIdyPushAudioToDevice()?.idyPushAudioToDevice(Gson().toJson(pushAudioInfo))
            AppTrace.pushAudio("audio_info", audioId, "")
        }

        unauthrorized_chapters_push.setOnClickListener {
            var pushAudioInfo: PushAudioInfo? = ConvertBeanToOutBeanUtils.convertAudioInfoBeanToPushAudioInfo(dataBean, null)
            SeldatraSdk.getIdyPushAudioToDevice()?.idyPushAudioToDevice(Gson().toJson(pushAudioInfo))
            AppTrace.pushAudio("audio_info", audioId, "")
        }

        authrorized_push.setOnClickListener {
            var pushAudioInfo: PushAudioInfo? = ConvertBeanToOutBeanUtils.convertAudioInfoBeanToPushAudioInfo(dataBean, null)
            SeldatraSdk.getIdyPushAudioToDevice()?.idyPushAudioToDevice(Gson().toJson(pushAudioInfo))
            AppTrace.pushAudio("audio_info", audioId, "")
        }

        // Every buy button runs buyVip, and every play button runs startPlayController, whichever
        // bottom layout is showing.
        unauthrorized_single_buy.setOnClickListener {
            buyVip()
        }

        unauthrorized_chapters_buy.setOnClickListener {
            buyVip()
        }

        unauthrorized_chapters_no_push_buy.setOnClickListener {
            buyVip()
        }

        unauthrorized_chapters_play.setOnClickListener {
            startPlayController()
        }

        authrorized_play.setOnClickListener {
            startPlayController()
        }

        unauthrorized_chapters_no_push_play.setOnClickListener {
            startPlayController()
        }
    }

    /**
     * The click is logged first. A guest, or a user with no data, is routed to login: the built-in
     * LoginActivity when useSeldatraAccountValidate is set, otherwise a token request to the host. A
     * logged-in non-guest triggers the token request and opens the VIP purchase list.
     */
    private fun buyVip() {
        AppTrace.buyButtonClick("audio_info", audioId, "")
        if (IDYConfig.userInfoBean.data != null) {
            if (IDYConfig.userInfoBean.data?.is_guest()!!) {
                //一键登陆 如果本身有账号体系的则跳转到自身的账号登录 如果没有则走内置的登录
                if (IDYConfig.useSeldatraAccountValidate) {
                    LoginActivity.start(activity)
                } else {
                    IDYCommon.getIdyTokenInterface()?.idyNeedAccessToken()
                }
            } else {
                IDYCommon.getIdyTokenInterface()?.idyNeedAccessToken()
                PayVipListActivity.start(activity)
            }
        } else {
            //一键登陆 如果本身有账号体系的则跳转到自身的账号登录 如果没有则走内置的登录
            if (IDYConfig.useSeldatraAccountValidate) {
                LoginActivity.start(activity)
            } else {
                IDYCommon.getIdyTokenInterface()?.idyNeedAccessToken()
            }
        }
    }

    /**
     * Resume happens only when this audio is the service's current item and currentTime is above
     * 0. Otherwise, if chapters exist, the previous item is logged as stopped and playback starts
     * from chapter index 0. The controller screen opens in every case, even when chapters is null
     * and nothing started.
     */
    private fun startPlayController() {
        if (!android.text.TextUtils.isEmpty(audioId)
                && audioId == IDYAudioPlayerService.playItem.audio_id.toString()
                && IDYAudioPlayerService.currentTime > 0) {
            IDYPlayerController.continuePlay(this)
        } else {
            if(null != dataBean.chapters) {
                if (IDYAudioPlayerService.playItem.audio_id != 0) {
                    //音频操作流程
                    AppTrace.audioPlayConrtol("", "stopped",
                            IDYAudioPlayerService.playItem.audio_id.toString(),
                            IDYAudioPlayerService.playItem.chapter_id.toString(),
                            IDYAudioPlayerService.currentPlaySecond.toString(),
                            "")
                }
                IDYAudioPlayerService.playPosition = 0
                IDYAudioPlayerService.playItem = dataBean!!.chapters!![0]
                IDYPlayerController.beginPlay(this)
                //1 开始播放
                AppTrace.audioPlayConrtol("audio_info_play_button", "started",
                        dataBean!!.chapters!![0].audio_id.toString(),
                        dataBean!!.chapters!![0].chapter_id.toString(),
                        "0",
                        "")
            }
        }
        StoryPlayControlActivity.start(activity)
    }

    /**
     * setFragments must be called before the adapter is attached, since getItem and getCount
     * dereference the list with !!.
     */
    inner class StoryDetailPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private var mFragmentList: List<Fragment>? = null
        fun setFragments(fragments: ArrayList<Fragment>) {
            mFragmentList = fragments
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList!![position]
        }

        override fun getCount(): Int {
            return mFragmentList!!.size
        }
    }

    // 用户信息刷新
    override fun onReceiveUpdateUserInfoCommond(command: Int, intent: Intent) {
        // The code is read from the "userinfo_commad" extra, with -1 when absent. Codes 100 and
        // 101 refetch the audio info, so the bottom bar reflects the new account state. Code 102
        // asks the SDK to refetch user info. Any other value, including the -1 default, is
        // ignored.
        when (intent.getIntExtra("userinfo_commad", -1)) {
            100 -> {
                doGetAudioInfo()
            }
            101 -> {
                doGetAudioInfo()
            }
            102 -> {
                SeldatraSdk.doGetUserInfo()
            }
            else -> {
            }
        }
    }

    /**
     * Every play broadcast is treated alike and only redraws the head play button.
     */
    override fun onReceiveCommond(command: Int, intent: Intent) {
        refreshDetailHeadPlayBtn()
    }

    ///////////////生命周期///////////////////////////

    //用户信息刷新
    private val updateUserInfoReceiver = IDYUpdateUserInfoReceiver(this@StoryDetailActivity)
    private lateinit var broadcastReceiver: IDYPlayBroadcastReceiver
    private lateinit var intentFilter: IntentFilter
    private lateinit var userInfointentFilter: IntentFilter
    /**
     * storyId is the id sent in the request. audioId stays empty until the first successful
     * response fills it.
     */
    private var storyId: String = ""
    private var audioId: String = ""
    private var title: String = ""
    private var from: String = ""

    /**
     * All extras default to an empty string when missing. A blank id falls back to a fixed default
     * id. Audio info is fetched only for a logged-in non-guest. A guest, or a missing user, gets
     * the same login routing as buyVip, and no fetch starts here.
     */
    override fun getData() {
        title = intent.getStringExtra("title") ?: ""
        storyId = intent.getStringExtra("audioId") ?: ""
        from = intent.getStringExtra("from") ?: ""
        if(storyId.isBlank()) {
            storyId = "8826"
        }
        if (IDYConfig.userInfoBean.data != null) {
            if (IDYConfig.userInfoBean.data?.is_guest()!!) {
                //一键登陆 如果本身有账号体系的则跳转到自身的账号登录 如果没有则走内置的登录
                if (IDYConfig.useSeldatraAccountValidate) {
                    LoginActivity.start(this)
                } else {
                    IDYCommon.getIdyTokenInterface()?.idyNeedAccessToken()
                }
            } else {
                doGetAudioInfo()
            }
        } else {
            //一键登陆 如果本身有账号体系的则跳转到自身的账号登录 如果没有则走内置的登录
            if (IDYConfig.useSeldatraAccountValidate) {
                LoginActivity.start(this)
            } else {
                IDYCommon.getIdyTokenInterface()?.idyNeedAccessToken()
            }
        }
    }

    /**
     * The play receiver is registered only while the page is in the foreground. Updates broadcast
     * while it is paused never reach the views, and the next resume re-registers it.
     * IDYCommon.getApplication() must be set, or the !! throws.
     */
    override fun onResume() {
        super.onResume()

        if (broadcastReceiver == null) {
            broadcastReceiver = IDYPlayBroadcastReceiver(this@StoryDetailActivity)
        }
        if (intentFilter == null) {
            intentFilter = IntentFilter()
        }
        //播放器
        intentFilter.addAction("com.appshare.android.ilisten.media.action.listening.COMMAND")
        LocalBroadcastManager.getInstance(IDYCommon.getApplication()!!)
                .registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Any IllegalArgumentException from unregistering is printed and swallowed, so pausing never
     * crashes the page.
     */
    override fun onPause() {
        super.onPause()
        //播放器
        try {
            if (null != broadcastReceiver) {
                LocalBroadcastManager.getInstance(IDYCommon.getApplication()!!).unregisterReceiver(broadcastReceiver)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }

    /**
     * Runs during construction, before onCreate. updateUserInfoReceiver is declared above this
     * block, so it already exists when it is registered. The receiver stays registered until
     * onDestroy removes it.
     */
    init {
        //user
        userInfointentFilter = IntentFilter()
        userInfointentFilter.addAction("com.appshare.android.ilisten.media.action.update.userinfo.COMMAND")
        BroadCaseManager.registerReceiver(updateUserInfoReceiver, userInfointentFilter)

    }

    /**
     * Unregistering mirrors the registration in init. A pending fetch is cancelled with
     * interruption allowed, so a late result is not applied to a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        //user
        try {
            BroadCaseManager.unRegisterReceiver(updateUserInfoReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        val task = this.getAudioInfoTask
        if (null != task && !task.isCancelled) {
            task.cancel(true)
        }
    }


    /////////接口请求//////////////////////

    private var getAudioInfoTask: GetAudioInfoTask? = null

    /**
     * Exposes the current fetch task, the same one onDestroy cancels.
     */
    fun getGetAudioInfoTask(): GetAudioInfoTask? {
        return this.getAudioInfoTask
    }

    fun setGetAudioInfoTask(getAudioInfoTask: GetAudioInfoTask?) {
        this.getAudioInfoTask = getAudioInfoTask
    }

    /**
     * Each call builds a new task and stores it in getAudioInfoTask, replacing the field, so
     * onDestroy can cancel the latest one. The task holds the activity only through a
     * WeakReference. onStart and onError are empty, so a failed request leaves the page as it was.
     */
    private fun doGetAudioInfo() {
        getAudioInfoTask = GetAudioInfoTask(storyId, WeakReference(activity),
                object : OnTaskCallback {
                    override fun onStart() {

                    }

                    override fun onError(failureRet: Any?) {

                    }

                    override fun onSuccess(successRet: Any?) {
                        try {
                            val gson = Gson()
                            // The success value must be a JSON String. A failed cast, a parse
                            // error or a null data field throws, is printed by the catch, and
                            // leaves the views untouched.
                            val audioInfoBean = gson.fromJson(successRet as String, AudioInfoBean::class.java)
                            refreshView(audioInfoBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        )
        if(getAudioInfoTask != null) {
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
            // AsyncTasks on the default serial executor.
            getAudioInfoTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }
}

/*
 * Shows the signed-in user's profile tab: avatar, name, login number, phone-binding state, and
 * rows that open other screens. onAttach takes the model and view delegate from the host activity,
 * and onCreateView builds the stored defaults before afterfindvbc wires the views, subscribes to
 * the model's user info and registers with EventBus. User info from that subscription and from
 * posted GetUserInfoResult events is stored in userInfoResult and then rendered by bindData. Event
 * posts refresh the binding row or close the host, and onDestroyView undoes the registration and
 * subscription.
 */
package com.obdevex.kids.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdevex.kids.R;
import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.BaseFragment;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.ui.bindphone.BindPhone2Activity_;
import com.obdevex.kids.ui.bindphone.BindPhoneActivity_;
import com.obdevex.kids.ui.home.HomeModel;
import com.obdevex.kids.ui.home.HomeViewDelegate;
import com.obdevex.kids.ui.my_personalinfo.My_personalInfoActivity_;
import com.obdevex.kids.ui.offmaps.Offmaps_Activity_;
import com.obdevex.kids.ui.wechat_offical_account.Wechat_offical_account_Activity_;
import com.obdevex.kids.ui.welfare.WelfareActivity_;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.UserDefault;
import com.obdevex.kids.view.Title;
import com.obdevex.kids.view.dialog.CustomDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ProfileFragment extends BaseFragment {

    private View rootView;// fragment根视图
    private Title titleView;// 标题栏
    private TextView profile_num_needtochange;// 电话号码
    private TextView profile_me;// 名字
    private TextView profile_phone_num_needtochange;// 绑定手机号码
    private SimpleDraweeView profile_image;// 图像
    private RelativeLayout profile_phone_num;// 手机号码layout
    private RelativeLayout profile_welfare;// 福利
    private HomeModel model;
    private HomeViewDelegate viewDelegate;
    private CompositeDisposable compositeDisposable;
    private UserDefault userDefault;
    private AppDefault appDefault;
    /**
     * Latest user info; null until the first subscription result or event arrives, which is why
     * the avatar click checks it before attaching.
     */
    private GetUserInfoResult userInfoResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a BaseActivity; the model fetched here is
        // needed by afterfindvbc, so attach must precede view creation.
        BaseActivity parActivity = (BaseActivity) context;
        viewDelegate = (HomeViewDelegate) parActivity.getViewDelegate();
        model = (HomeModel) parActivity.getModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_first, container, false);
        // Both defaults must exist before afterfindvbc runs, since it reads the login country,
        // username, auth type and terminals from them.
        appDefault = new AppDefault();
        userDefault = new UserDefault(appDefault.getUserid());
        // A new container per view creation, because the one disposed in onDestroyView would not
        // accept further subscriptions.
        compositeDisposable = new CompositeDisposable();
        afterfindvbc(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so the welfare row follows the stored flag
        // after returning from other screens.
        if (appDefault.isShowWelfare()) {
            profile_welfare.setVisibility(View.VISIBLE);
        } else {
            profile_welfare.setVisibility(View.GONE);
        }
    }

    private void afterfindvbc(View view) {
        profile_image = (SimpleDraweeView) view.findViewById(R.id.profile_image);
        profile_me = (TextView) view.findViewById(R.id.profile_me);
        profile_phone_num_needtochange = (TextView) view.findViewById(R.id.profile_phone_num_needtochange);
        profile_phone_num = (RelativeLayout) view.findViewById(R.id.profile_phone_num);
        profile_welfare = (RelativeLayout) view.findViewById(R.id.profile_welfare);
        // Each emission replaces userInfoResult before bindData runs, so bindData never sees it
        // null on this path.
        Disposable disposable = model.getUserInfo().subscribe(new Consumer<GetUserInfoResult>() {
            @Override
            public void accept(@NonNull GetUserInfoResult getUserInfoResult) throws Exception {
                userInfoResult = getUserInfoResult;
                bindData();
            }
        });
        compositeDisposable.add(disposable);
        TextView versionText = (TextView) view.findViewById(R.id.profile_version_text);// 版本
        versionText.setText("1.0.0");
        versionText.setVisibility(View.VISIBLE);
        profile_num_needtochange = (TextView) view.findViewById(R.id.profile_num_needtochange);// 电话号码
        // Shown as "00" followed by country and username, e.g. country "44" and username "123"
        // give "0044123"; the same format is passed to BindPhone2Activity_ and rebuilt on WX
        // events.
        profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
        TextView loginAccountText = (TextView) view.findViewById(R.id.profile_login_account);
        int authType = userDefault.getAuthType();
        // Auth type 0 hides the phone-binding row entirely; any other value shows it and picks its
        // look and click action from the stored bind flag.
        if (authType == 0) {
            loginAccountText.setText(R.string.login_account);
            profile_phone_num.setVisibility(View.GONE);
        } else {
            loginAccountText.setText(R.string.login_account2);
            profile_phone_num.setVisibility(View.VISIBLE);
            if (userDefault.isBindPhoneAccount()) {
                profile_phone_num_needtochange.setText(R.string.has_bind_phone_account);
                profile_phone_num_needtochange.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent bIntent = new Intent(getContext(), BindPhone2Activity_.class);
                        bIntent.putExtra("phonenum", "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                        startActivity(bIntent);
                    }
                });
            } else {
                profile_phone_num_needtochange.setText(R.string.unbundle);
                profile_phone_num_needtochange.setTextColor(Color.RED);
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no stored terminals the user goes straight to binding; otherwise a
                        // dialog is shown instead and nothing is opened.
                        if (TextUtils.isEmpty(userDefault.getTerminals())) {
                            Intent bindIntent = new Intent(getActivity(), BindPhoneActivity_.class);
                            startActivity(bindIntent);
                        } else {
                            showDialog();
                        }
                    }
                });
            }
        }
        view.findViewById(R.id.profile_image_rel).setOnClickListener(new View.OnClickListener() {// 图像
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), My_personalInfoActivity_.class);
                if (userInfoResult != null) {
                    intent.putExtra("userinfo", userInfoResult);
                }
                startActivity(intent);
            }
        });
        view.findViewById(R.id.profile_offical_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Wechat_offical_account_Activity_.class));
            }
        });

        view.findViewById(R.id.profile_offmaps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Offmaps_Activity_.class));
            }
        });

        profile_welfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WelfareActivity_.class));
            }
        });
        // Registered last, after every view field is assigned, because the event handlers write to
        // those views.
        EventBus.getDefault().register(this);
    }

    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("绑定提醒");
        builder.setText("当前账号已关注手表，请先解除所有关注手表，再绑定原手机账号");
        // No click listener is passed, so the button does nothing beyond what CustomDialog itself
        // does.
        builder.setPositiveButton(R.string.sure, null);
        builder.build().show();
    }

    @Override
    public int getTabImageId() {
        return R.drawable.tab_profile;
    }

    @Override
    public int getTabTextId() {
        return R.string.profile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because afterfindvbc may not have completed registration, and unregistering an
        // unregistered subscriber is not needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * EventBus delivers this on the main thread, so the view updates in bindData are made there;
     * the model then receives the icon URL stored in userDefault.
     */
    public void onEventMainThread(GetUserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        bindData();
        model.updateUserIcon(userDefault.getIconUrl());
    }

    /**
     * Only HOME_ACT_ClOS acts, finishing the host activity; every other Event value is ignored
     * here, though onEvent also receives the same posts.
     */
    public void onEventMainThread(Event event) {
        switch (event) {
            case HOME_ACT_ClOS:
                getActivity().finish();
                break;
        }
    }

    private void bindData() {
        int authType = userDefault.getAuthType();
        // Auth type 0 takes the avatar from userDefault and the name from the server result;
        // otherwise both come from stored values, ignoring userInfoResult.
        if (authType == 0) {
            String iconUrl = userDefault.getIconUrl();
            // Empty values leave the current image or name in place rather than clearing them.
            if (!TextUtils.isEmpty(iconUrl)) {
                profile_image.setImageURI(Uri.parse(iconUrl));
            }
            if (!TextUtils.isEmpty(userInfoResult.name)) {
                profile_me.setText(userInfoResult.name);
            }
        } else {
            String wxGroupHeader = appDefault.getWXUserHeadUrl();
            if (!TextUtils.isEmpty(wxGroupHeader)) {
                profile_image.setImageURI(Uri.parse(wxGroupHeader));
            }
            profile_me.setText(userDefault.getDisplayUsername());
        }
    }

    /**
     * Delivered on the posting thread, alongside onEventMainThread for the same Event.
     */
    public void onEvent(Event event) {
        switch (event) {
            case WX_BIND_SUCCESS:
                // Rebuilt from a fresh AppDefault user id so the number and bound state read
                // afterwards reflect the new binding.
                userDefault = new UserDefault(new AppDefault().getUserid());
                profile_phone_num_needtochange.setText(R.string.has_bind_phone_account);
                profile_phone_num_needtochange.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                // Replaces the earlier click action so the row now opens BindPhone2Activity_ like
                // an already-bound account.
                profile_phone_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent bIntent = new Intent(getContext(), BindPhone2Activity_.class);
                        bIntent.putExtra("phonenum", "00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                        startActivity(bIntent);
                    }
                });
                // falls through to refresh the shown account number
            case WX_UPDATE_SUCCESS:
                // Reached by both WX_BIND_SUCCESS and WX_UPDATE_SUCCESS, rebuilding the number in
                // the same "00" + country + username form used at setup.
                profile_num_needtochange.setText("00" + userDefault.getLoginCountry() + userDefault.getLoginUsername());
                break;
        }
    }
}

/*
 * Asks the watch server for the signed-in user's info and tells it the user's icon. A failed
 * request is logged and leaves the screen as it is.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.network.request.GetUserInfoParams;
import com.obdevex.kids.network.request.UpdateUserIconParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.GetUserInfoResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class HomeModelImp extends SimpleModel implements HomeModel {

    @Override
    public Observable<GetUserInfoResult> getUserInfo() {
        // Made on each call, so the request carries the user id and key stored now, or "" for
        // values never stored.
        AppDefault appDefault = new AppDefault();
        return MyApplication.getInstance().getNetworkClient()
                .socketRequest(GetUserInfoResult.class, new GetUserInfoParams(appDefault.getUserkey(), appDefault.getUserid()))
                .filter(new Predicate<GetUserInfoResult>() {
                    @Override
                    public boolean test(GetUserInfoResult result) {
                        // A reply with a non-zero code is dropped, so the observable completes
                        // without an item.
                        return result.code == 0;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<GetUserInfoResult>>() {
                    @Override
                    public Observable<GetUserInfoResult> apply(Throwable throwable) {
                        // Any error, such as a failed connection, is logged and turned into an
                        // empty completion, so subscribers never get onError.
                        Logger.i("user info failed: " + throwable);
                        return Observable.empty();
                    }
                })
                .compose(new ThreadTransformer<GetUserInfoResult>());
    }

    @Override
    public void updateUserIcon(String url) {
        AppDefault appDefault = new AppDefault();
        // Subscribes at once and discards the subscription, so the request runs to its end
        // whatever the screen does.
        MyApplication.getInstance().getNetworkClient()
                .socketRequest(BasicResult.class, new UpdateUserIconParams(appDefault.getUserkey(), appDefault.getUserid(), url))
                .compose(new ThreadTransformer<BasicResult>())
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(BasicResult result) {
                        // Only logged; a non-zero code is not reported to the screen.
                        Logger.i("user icon update: " + result.code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.i("user icon update failed: " + throwable);
                    }
                });
    }
}

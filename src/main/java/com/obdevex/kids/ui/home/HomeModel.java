/*
 * The home screen's model: the signed-in user's info from the watch server.
 */
package com.obdevex.kids.ui.home;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.network.response.GetUserInfoResult;

import io.reactivex.Observable;

public interface HomeModel extends Model {
    /**
     * The user's info, on the main thread; nothing when the server can't be reached or refuses.
     */
    Observable<GetUserInfoResult> getUserInfo();

    void updateUserIcon(String url);
}

/*
 * Sends the alarm list, update and delete requests for a terminal through the application's socket
 * client, authenticated with the user id and key read once at construction. Each request is passed
 * through ThreadTransformer before being handed back to the caller.
 */
package com.obdevex.kids.ui.alarmlist;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.DeleteAlarmParams;
import com.obdevex.kids.network.request.QueryAlarmParams;
import com.obdevex.kids.network.request.UpdateAlarmParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryAlarmResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class AlarmModelImp extends SimpleModel implements AlarmModel {
    private final String userid;
    private final String userkey;

    /**
     * Credentials are read only here, so a user change after this object is created is not seen by
     * its requests.
     */
    public AlarmModelImp() {
        AppDefault appDefault = new AppDefault();
        userid = appDefault.getUserid();
        userkey = appDefault.getUserkey();
    }

    @Override
    public Observable<List<QueryAlarmResult.Data>> getAlarms(Terminal terminal) {
        // The list query sends only userkey and the terminal id, while update and delete also send
        // userid.
        return MyApplication.getInstance().getNetworkClient().socketRequest(QueryAlarmResult.class, new QueryAlarmParams(
                userkey, terminal.terminalid)).map(new Function<QueryAlarmResult, List<QueryAlarmResult.Data>>() {
            @Override
            public List<QueryAlarmResult.Data> apply(@NonNull QueryAlarmResult data) throws Exception {
                // A non-zero server code becomes an empty list, so the caller shows no alarms
                // instead of an error; only failures raised by the request itself reach onError.
                if (data.code != 0) return new ArrayList<>();
                return data.result;
            }
        }).compose(new ThreadTransformer<List<QueryAlarmResult.Data>>());
    }

    @Override
    public ObservableSource<BasicResult> update(QueryAlarmResult.Data data, Terminal terminal) {
        NetworkClient client = MyApplication.getInstance().getNetworkClient();
        // Every field of the record is sent, so the caller must pass the complete edited item; any
        // field it did not set is written back as it stands.
        UpdateAlarmParams params = new UpdateAlarmParams(userkey, userid, terminal.terminalid,
                data.alarmid, data.time, data.isopen, data.ringid, data.week, data.name);
        return client.socketRequest(BasicResult.class, params).compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public ObservableSource<BasicResult> delete(QueryAlarmResult.Data data, Terminal terminal) {
        // Only the alarm id identifies which alarm to remove.
        return MyApplication.getInstance().getNetworkClient().socketRequest(BasicResult.class,
                new DeleteAlarmParams(userkey, userid, terminal.terminalid, data.alarmid))
                .compose(new ThreadTransformer<BasicResult>());
    }
}

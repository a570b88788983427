/*
 * The alarm list screen's requests to the watch server.
 */
package com.obdevex.kids.ui.alarmlist;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryAlarmResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

/**
 * Each request names the watch it is for by its Terminal and, for update and delete, by the
 * alarm's Data entry as the list holds it.
 */
public interface AlarmModel extends Model {
    Observable<List<QueryAlarmResult.Data>> getAlarms(Terminal terminal);

    ObservableSource<BasicResult> update(QueryAlarmResult.Data data, Terminal terminal);

    ObservableSource<BasicResult> delete(QueryAlarmResult.Data data, Terminal terminal);
}

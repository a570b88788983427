/*
 * The alarm list screen's view: the events it emits and what the screen tells it.
 */
package com.obdevex.kids.ui.alarmlist;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryAlarmResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * Events reach the screen as observables it subscribes to, and the setters and callbacks are how
 * the screen reports results back to the view.
 */
public interface AlarmViewDelegate extends ViewDelegate {
    Observable<Object> onRefresh();

    Observable<QueryAlarmResult.Data> onUpdate();

    Observable<QueryAlarmResult.Data> onDelete();

    void setTerminal(Terminal terminal);

    void setData(List<QueryAlarmResult.Data> data);

    void setAddButtonEnable(boolean enable);

    void updateSuccess();

    /**
     * Gets the entry that was deleted, so the view can drop that same object from its list.
     */
    void deleteSuccess(QueryAlarmResult.Data data);

    /**
     * operation tells which request failed; onServerError also gets the server's reply code.
     */
    void onNetworkError(int operation);

    void onServerError(int operation, int code);
}

/*
 * The alarm list screen's view: a title with the watch's name, a pull-to-refresh list of alarms
 * and an add button. A refresh is asked for once when the view is made (posted, so the screen has
 * subscribed by then), then on each pull. Switching an alarm emits it with isopen set to the new
 * state; its swipe delete button emits it for deletion. Failures show a toast naming the failed
 * operation.
 */
package com.obdevex.kids.ui.alarmlist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.QueryAlarmResult;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AlarmViewDelegateImp implements AlarmViewDelegate {
    @RootContext
    Context context;

    /**
     * Each PublishSubject delivers only to observers already subscribed, so items emitted before
     * the screen subscribes are lost.
     */
    private final PublishSubject<Object> refresh = PublishSubject.create();
    private final PublishSubject<QueryAlarmResult.Data> update = PublishSubject.create();
    private final PublishSubject<QueryAlarmResult.Data> delete = PublishSubject.create();
    /**
     * Set in create, so the setters and callbacks below need create to have run first.
     */
    private TextView title;
    private SwipeRefreshLayout refreshLayout;
    private View addButton;
    private AlarmAdapter adapter;

    @Override
    public View create(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_alarm_list, null);
        title = (TextView) view.findViewById(R.id.alarm_title);
        addButton = view.findViewById(R.id.alarm_add_button);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.alarm_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The item is the listener object itself; refresh's type is Object, so only the
                // item's arrival is a signal.
                refresh.onNext(this);
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.alarm_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlarmAdapter(inflater, context);
        adapter.setListener(new AlarmAdapter.Listener() {
            @Override
            public void onDelete(QueryAlarmResult.Data data) {
                delete.onNext(data);
            }

            @Override
            public void onChange(QueryAlarmResult.Data data, boolean isOpen) {
                // Written into the list's own entry before emitting, so the adapter's copy already
                // holds the new state, for example 1 when switched on.
                data.isopen = isOpen ? 1 : 0;
                update.onNext(data);
            }

            @Override
            public void onClick(QueryAlarmResult.Data data) {
            }
        });
        list.setAdapter(adapter);
        view.post(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner as a pull would, so the first load looks like a refresh.
                refreshLayout.setRefreshing(true);
                refresh.onNext(this);
            }
        });
        return view;
    }

    @Override
    public Observable<Object> onRefresh() {
        return refresh;
    }

    @Override
    public Observable<QueryAlarmResult.Data> onUpdate() {
        return update;
    }

    @Override
    public Observable<QueryAlarmResult.Data> onDelete() {
        return delete;
    }

    @Override
    public void setTerminal(Terminal terminal) {
        // With a null terminal the title still fills its placeholder, using an empty name.
        title.setText(context.getString(R.string.alarm_title, terminal == null ? "" : terminal.name));
    }

    @Override
    public void setData(List<QueryAlarmResult.Data> data) {
        // Ends the spinner started by a pull or by the first load, and lets the user add alarms
        // once a list has arrived.
        refreshLayout.setRefreshing(false);
        adapter.setData(data);
        setAddButtonEnable(true);
    }

    @Override
    public void setAddButtonEnable(boolean enable) {
        addButton.setEnabled(enable);
    }

    @Override
    public void updateSuccess() {
        Toast.makeText(context, R.string.alarm_update_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteSuccess(QueryAlarmResult.Data data) {
        // indexOf compares with equals, and Data does not override it, so only the very object
        // from onDelete is found. For a list of three where the deleted entry is the second,
        // position is 1, and only that row is removed and animated. A stale entry gives -1, and
        // the list is left as it is.
        int position = adapter.getData().indexOf(data);
        if (position >= 0) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onNetworkError(int operation) {
        // A network failure also stops the spinner; a server error leaves it as it is.
        refreshLayout.setRefreshing(false);
        Toast.makeText(context, context.getString(R.string.alarm_network_error, operationName(operation)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerError(int operation, int code) {
        // The operation's name and the server's code both fill the message's placeholders.
        Toast.makeText(context, context.getString(R.string.alarm_server_error, operationName(operation), code), Toast.LENGTH_SHORT).show();
    }

    private String operationName(int operation) {
        // Any code other than delete or update, including the list load, is reported as the list
        // operation.
        switch (operation) {
            case AlarmListActivity.OPERATION_DELETE:
                return context.getString(R.string.alarm_operation_delete);
            case AlarmListActivity.OPERATION_UPDATE:
                return context.getString(R.string.alarm_operation_update);
            default:
                return context.getString(R.string.alarm_operation_list);
        }
    }
}

/*
 * Shows one terminal's alarm list and turns the view's refresh, update and delete event streams
 * into model requests, feeding each result back to the view. All subscriptions are collected in
 * one CompositeDisposable, which onDestroy disposes. This includes the one-shot reloads triggered
 * by a REFRESH_LIST bus event. Failures are reported with an operation code, so the view can tell
 * a failed list load, update or delete apart.
 */
package com.obdevex.kids.ui.alarmlist;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.QueryAlarmResult;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class AlarmListActivity extends BaseActivity {
    @Bean(AlarmViewDelegateImp.class)
    AlarmViewDelegate viewDelegate;

    @Bean(AlarmModelImp.class)
    AlarmModel model;

    @Extra("terminal")
    Terminal terminal;

    /**
     * Created in afterViews; it stays null if that never ran, hence the null check in onDestroy.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Passed to onNetworkError and onServerError to identify which request failed.
     */
    final static int OPERATION_LIST = 100;
    final static int OPERATION_DELETE = 101;
    final static int OPERATION_UPDATE = 102;
    /**
     * Carries the item of a delete request, set as its reply arrives on the main thread, to the
     * subscriber, which only receives the server result and needs the item to tell the view which
     * row to remove.
     */
    QueryAlarmResult.Data deletedAlarm;

    @Override
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @AfterViews
    void afterViews() {
        compositeDisposable = new CompositeDisposable();
        viewDelegate.setTerminal(terminal);
        MobclickAgent.onEvent(this,"alarmListActivity");
        Disposable disposable = viewDelegate.onRefresh().flatMap(new Function<Object, ObservableSource<List<QueryAlarmResult.Data>>>() {
            @Override
            public ObservableSource<List<QueryAlarmResult.Data>> apply(@NonNull Object o) throws Exception {
                // The add button is disabled as each list request starts.
                viewDelegate.setAddButtonEnable(false);
                return model.getAlarms(terminal);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // After the failure is reported, retry resubscribes the whole chain to onRefresh,
                // so a failed load does not end the stream and the next refresh event still sends
                // a request.
                viewDelegate.onNetworkError(OPERATION_LIST);
            }
        }).retry().subscribe(new Consumer<List<QueryAlarmResult.Data>>() {
            @Override
            public void accept(@NonNull List<QueryAlarmResult.Data> data) throws Exception {
                viewDelegate.setData(data);
            }
        });

        compositeDisposable.add(disposable);

        disposable = viewDelegate.onUpdate().flatMap(new Function<QueryAlarmResult.Data, ObservableSource<BasicResult>>() {
            @Override
            public ObservableSource<BasicResult> apply(@NonNull QueryAlarmResult.Data data) throws Exception {
                return model.update(data, terminal);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                viewDelegate.onNetworkError(OPERATION_UPDATE);
            }
        }).retry().subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(@NonNull BasicResult basicResult) throws Exception {
                // Code 0 means success; any other code is passed to the view as a server error for
                // this operation.
                if (basicResult.code == 0) {
                    viewDelegate.updateSuccess();
                } else {
                    viewDelegate.onServerError(OPERATION_UPDATE, basicResult.code);
                }
            }
        });
        compositeDisposable.add(disposable);

        disposable = viewDelegate.onDelete().flatMap(new Function<QueryAlarmResult.Data, ObservableSource<BasicResult>>() {
            @Override
            public ObservableSource<BasicResult> apply(@NonNull final QueryAlarmResult.Data data) throws Exception {
                return Observable.wrap(model.delete(data, terminal)).doOnNext(new Consumer<BasicResult>() {
                    @Override
                    public void accept(@NonNull BasicResult basicResult) throws Exception {
                        deletedAlarm = data;
                    }
                });
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                viewDelegate.onNetworkError(OPERATION_DELETE);
            }
        }).retry().subscribe(new Consumer<BasicResult>() {
            @Override
            public void accept(@NonNull BasicResult basicResult) throws Exception {
                if (basicResult.code == 0) {
                    viewDelegate.deleteSuccess(deletedAlarm);
                } else {
                    viewDelegate.onServerError(OPERATION_DELETE, basicResult.code);
                }
            }
        });
        compositeDisposable.add(disposable);
        // Lets other screens ask for a reload by posting REFRESH_LIST; other Event values are
        // ignored.
        disposable = RxBus.getInstance().register(Event.class).subscribe(new Consumer<Event>() {
            @Override
            public void accept(@NonNull Event event) throws Exception {
                switch (event) {
                    case REFRESH_LIST:
                        refreshData();
                        break;
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * Unlike the refresh stream, a single request without retry: a failure is reported once, and
     * nothing more happens until the next trigger.
     */
    private void refreshData() {
        viewDelegate.setAddButtonEnable(false);
        model.getAlarms(terminal).subscribe(new Observer<List<QueryAlarmResult.Data>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Adding the request to the composite lets onDestroy cancel a reload that is still
                // in flight.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull List<QueryAlarmResult.Data> data) {
                viewDelegate.setData(data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                viewDelegate.onNetworkError(OPERATION_LIST);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}

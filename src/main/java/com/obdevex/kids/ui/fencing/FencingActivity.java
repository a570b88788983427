/*
 * Screen for creating or editing a fence for a terminal. It connects the view delegate's event
 * streams to the model and sends results back to the view. After the views are bound, it
 * subscribes to location requests, location updates, save clicks and geo searches. All of these
 * subscriptions go into one CompositeDisposable, which onDestroy disposes. A save goes to
 * model.add when the fence has no fencingid and to model.update otherwise, and the same test picks
 * the add or update code for error reporting; success posts a list refresh on RxBus and closes the
 * screen.
 */
package com.obdevex.kids.ui.fencing;

import android.content.pm.PackageManager;

import com.obdevex.kids.base.BaseActivity;
import com.obdevex.kids.base.Event;
import com.obdevex.kids.base.Model;
import com.obdevex.kids.base.RxBus;
import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.utils.LogToFileUtils;
import com.obdevex.kids.utils.PermissionsUtil;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class FencingActivity extends BaseActivity {
    /**
     * Operation codes passed to the view delegate's error callbacks, so it can tell a failed
     * update from a failed add.
     */
    static final int OPERATION_UPDATE = 100;
    static final int OPERATION_ADD = 101;

    @Bean(FencingViewDelegateImp.class)
    FencingViewDelegate viewDelegate;

    @Bean(FencingModelImp.class)
    FencingModel model;

    /**
     * Fence being edited. It is null when the screen opens without this extra, and then afterViews
     * builds a default one.
     */
    @Extra("fencing")
    FencingListResult.Data fencing;

    @Extra("terminal")
    Terminal terminal;

    /**
     * Holds every subscription made in afterViews. It stays null until afterViews runs, which is
     * why onDestroy checks for null.
     */
    private CompositeDisposable compositeDisposable;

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
        // A missing extra means add mode: the default fence has no fencingid, so saves route to
        // model.add.
        if (fencing == null) {
            fencing = new FencingListResult.Data();
            fencing.fencingname = getString(com.obdevex.kids.R.string.tool_safearea);
            fencing.fencingtype = 1;
            fencing.radius = 250;
        }
        compositeDisposable = new CompositeDisposable();
        // Location is requested here only when the permission check passes; when it is granted
        // later, onRequestPermissionsResult starts the request instead.
        Disposable requestLocation = viewDelegate.onRequestLocation().subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (PermissionsUtil.checkLocationPermission(FencingActivity.this, true)) {
                    LogToFileUtils.write("model.requestLocation()--------------");
                    model.requestLocation();
                }
            }
        });
        compositeDisposable.add(requestLocation);

        Disposable locationChanged = model.onLocationChanged().subscribe(new Consumer<double[]>() {
            @Override
            public void accept(@NonNull double[] locations) throws Exception {
                LogToFileUtils.write("model.onLocationChanged()--------------");
                LogToFileUtils.write("viewDelegate.setLocationResult--------------");
                // The array is read by position, element 0 then element 1, and both are handed to
                // the view; an array shorter than two throws inside this consumer.
                viewDelegate.setLocationResult(locations[0], locations[1]);
            }
        });
        compositeDisposable.add(locationChanged);

        // fencing is never null at this point because of the default built above.
        viewDelegate.setTerminal(terminal);
        viewDelegate.setData(fencing);
        Disposable onSave = viewDelegate.onSave()
                .flatMap(new Function<FencingListResult.Data, ObservableSource<BasicResult>>() {
                    @Override
                    public ObservableSource<BasicResult> apply(@NonNull FencingListResult.Data data) throws Exception {
                        // The branch tests the screen's own fencing field, not the emitted data.
                        // For example, a fence opened with a fencingid set always goes to
                        // model.update(data, terminal).
                        if(fencing.fencingid == null) {
                            LogToFileUtils.write("model.add(data, terminal)--------------");
                            return model.add(data, terminal);
                        }
                        else {
                            LogToFileUtils.write("model.model.update(data, terminal)--------------");
                            return model.update(data, terminal);
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(fencing.fencingid == null) {
                            viewDelegate.onNetworkError(OPERATION_ADD);
                        }
                        else {
                            viewDelegate.onNetworkError(OPERATION_UPDATE);
                        }
                    }
                })
                .retry()
                .subscribe(new Consumer<BasicResult>() {
                    @Override
                    public void accept(@NonNull BasicResult data) throws Exception {
                        // Code 0 counts as success. Any other code goes to the view together with
                        // the add or update operation, and the screen stays open.
                        if (data.code == 0) {
                            // REFRESH_LIST is posted before finish, so RxBus subscribers can
                            // reload their list.
                            RxBus.getInstance().post(Event.REFRESH_LIST);
                            finish();
                        } else {
                            if (fencing.fencingid == null) {
                                viewDelegate.onServerError(OPERATION_ADD, data.code);
                            }
                            else {
                                viewDelegate.onServerError(OPERATION_UPDATE, data.code);
                            }
                        }
                    }
                });
        compositeDisposable.add(onSave);


        // Each coordinate pair from the view becomes a reverse-geocode lookup. geoSearch emits
        // nothing when the lookup returns null, so the view is updated only when an address is
        // found.
        Disposable onGeoSearch = viewDelegate.onGeoSearch()
                .flatMap(new Function<double[], ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull double[] ll) throws Exception {
                        return model.geoSearch(ll[0], ll[1]);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String address) throws Exception {
                        viewDelegate.setGeoSearchResult(address);
                    }
                });
        compositeDisposable.add(onGeoSearch);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        // Only the first result is checked, and any request code is treated as the location
        // request. An empty result array starts nothing.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            model.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the view, model and finish callbacks from running after the screen is
        // gone.
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}

/*
 * Model behind the fence screen: it turns fence add and update into socket requests,
 * reverse-geocodes coordinates and passes on location updates. The user key and the location
 * service are fixed at construction and shared by every call. Every stream it returns is composed
 * with ThreadTransformer. requestLocation only starts the service, and location results come from
 * the observable returned by onLocationChanged.
 */
package com.obdevex.kids.ui.fencing;

import com.obdevex.kids.base.SimpleModel;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.logic.GeocodeService;
import com.obdevex.kids.logic.LocationService;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.request.SaveFencingParams;
import com.obdevex.kids.network.request.UpdateFencingParams;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.FencingListResult;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.ThreadTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;

import org.androidannotations.annotations.EBean;

@EBean
public class FencingModelImp extends SimpleModel implements FencingModel {

    private final String userkey;

    private final LocationService locationService;

    /**
     * The user key is read once, so a key that changes later is not seen by this instance.
     */
    public FencingModelImp() {
        userkey = new AppDefault().getUserkey();
        locationService = new LocationService(MyApplication.getInstance(), true);
    }


    @Override
    public ObservableSource<BasicResult> add(FencingListResult.Data data, Terminal terminal) {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // Unlike update, this request carries fencingcode and no fencingid. Both send the fixed
        // values 3 and 1, but in different argument positions. terminal must not be null.
        SaveFencingParams saveFencingParams = new SaveFencingParams(userkey, terminal.terminalid,
                data.fencingdesc, data.fencingname, data.fencingtype,
                3, 1, data.fencingcode);
        return networkClient.socketRequest(BasicResult.class, saveFencingParams)
                .compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public ObservableSource<BasicResult> update(FencingListResult.Data data, Terminal terminal) {
        NetworkClient networkClient = MyApplication.getInstance().getNetworkClient();
        // Carries data.fencingid of the edited fence; terminal must not be null here either.
        UpdateFencingParams updateFencingParams = new UpdateFencingParams(userkey, terminal.terminalid,
                data.fencingdesc, data.fencingname, data.fencingtype,
                3, data.fencingid, 1);
        return networkClient.socketRequest(BasicResult.class, updateFencingParams)
                .compose(new ThreadTransformer<BasicResult>());
    }

    @Override
    public ObservableSource<String> geoSearch(final double lat, final double lng) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // The lookup runs synchronously inside subscribe, on whichever thread
                // ThreadTransformer subscribes on.
                String result = GeocodeService.getInstance().aMapRegeocodeSearch(lat, lng);
                if (!e.isDisposed()) {
                    // A null result completes without an item, so subscribers see an empty stream
                    // rather than an error.
                    if (result != null) {
                        e.onNext(result);
                    }
                    e.onComplete();
                }
            }
        })
                .compose(new ThreadTransformer<String>());
    }

    @Override
    public void requestLocation() {
        locationService.start();
    }

    @Override
    public Observable<double[]> onLocationChanged() {
        return locationService.onLocationChanged();
    }
}

/*
 * The fence screen's model: saving to the watch server, reverse geocoding and the phone's
 * position.
 */
package com.obdevex.kids.ui.fencing;

import com.obdevex.kids.base.Model;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.BasicResult;
import com.obdevex.kids.network.response.FencingListResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface FencingModel extends Model {
    ObservableSource<BasicResult> add(FencingListResult.Data data, Terminal terminal);

    ObservableSource<BasicResult> update(FencingListResult.Data data, Terminal terminal);

    ObservableSource<String> geoSearch(double lat, double lng);

    void requestLocation();

    Observable<double[]> onLocationChanged();
}

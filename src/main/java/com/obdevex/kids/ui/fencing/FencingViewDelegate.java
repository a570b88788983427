/*
 * The fence screen's view: the events it emits and what the screen tells it.
 */
package com.obdevex.kids.ui.fencing;

import com.obdevex.kids.base.ViewDelegate;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;

import io.reactivex.Observable;

/**
 * Emits the user's requests and receives their results, including the fence being edited.
 */
public interface FencingViewDelegate extends ViewDelegate {
    Observable<Object> onRequestLocation();

    /**
     * Each item is a two-element array, latitude first, to be turned into an address.
     */
    Observable<double[]> onGeoSearch();

    /**
     * The emitted fence already holds the user's edits.
     */
    Observable<FencingListResult.Data> onSave();

    void setTerminal(Terminal terminal);

    void setData(FencingListResult.Data data);

    /**
     * Sets a new centre for the fence.
     */
    void setLocationResult(double lat, double lng);

    void setGeoSearchResult(String address);

    void onNetworkError(int operation);

    void onServerError(int operation, int code);
}

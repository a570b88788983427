/*
 * The fence screen's view: the watch's name, the fence's name and radius, its centre's
 * coordinates and address, and locate, search and save buttons. A new centre from the locate
 * button is shown and its address asked for at once. Save writes the edited name, radius and
 * centre (as fencingdesc "latitude,longitude,radius") into the fence and emits it. Failures show
 * a toast naming add or update.
 */
package com.obdevex.kids.ui.fencing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevex.kids.R;
import com.obdevex.kids.entities.Terminal;
import com.obdevex.kids.network.response.FencingListResult;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FencingViewDelegateImp implements FencingViewDelegate {
    @RootContext
    Context context;

    private final PublishSubject<Object> requestLocation = PublishSubject.create();
    private final PublishSubject<double[]> geoSearch = PublishSubject.create();
    private final PublishSubject<FencingListResult.Data> save = PublishSubject.create();
    private TextView terminalText;
    private EditText nameText;
    private EditText radiusText;
    private TextView locationText;
    private TextView addressText;
    /**
     * The fence handed to setData, not a copy: the search, save and locate paths read from and
     * write into this same object, so the caller's object sees every edit.
     */
    private FencingListResult.Data data;

    @Override
    public View create(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_fencing, null);
        terminalText = (TextView) view.findViewById(R.id.fencing_terminal);
        nameText = (EditText) view.findViewById(R.id.fencing_name);
        radiusText = (EditText) view.findViewById(R.id.fencing_radius);
        locationText = (TextView) view.findViewById(R.id.fencing_location);
        addressText = (TextView) view.findViewById(R.id.fencing_address);
        view.findViewById(R.id.fencing_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation.onNext(v);
            }
        });
        view.findViewById(R.id.fencing_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches on the fence's current centre, which setLocationResult may have moved
                // since setData.
                geoSearch.onNext(new double[]{data.latitude, data.longitude});
            }
        });
        view.findViewById(R.id.fencing_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.fencingname = nameText.getText().toString();
                try {
                    // parseInt accepts only an optional sign and digits, so empty text, spaces or
                    // "12.5" throw.
                    data.radius = Integer.parseInt(radiusText.getText().toString());
                } catch (NumberFormatException e) {
                    // On bad input the field is reset and data.radius keeps its old value. For
                    // example, text "abc" with a stored radius of 200 shows 200 again and saves
                    // 200.
                    radiusText.setText(String.valueOf(data.radius));
                }
                // Locale.US keeps a dot as the decimal mark, so the commas stay the only
                // separators on any device. Latitude 22.5, longitude 113.9 and radius 300 give
                // "22.500000,113.900000,300".
                data.fencingdesc = String.format(Locale.US, "%.6f,%.6f,%d", data.latitude, data.longitude, data.radius);
                // Emitted even when the radius text was rejected, with the old radius.
                save.onNext(data);
            }
        });
        return view;
    }

    @Override
    public Observable<Object> onRequestLocation() {
        return requestLocation;
    }

    @Override
    public Observable<double[]> onGeoSearch() {
        return geoSearch;
    }

    @Override
    public Observable<FencingListResult.Data> onSave() {
        return save;
    }

    @Override
    public void setTerminal(Terminal terminal) {
        terminalText.setText(terminal == null ? "" : terminal.name);
    }

    @Override
    public void setData(FencingListResult.Data data) {
        // Kept by reference, so later edits change the caller's fence object.
        this.data = data;
        nameText.setText(data.fencingname);
        radiusText.setText(String.valueOf(data.radius));
        showLocation();
    }

    @Override
    public void setLocationResult(double lat, double lng) {
        // Written into the fence at once, so a save without further edits uses this centre.
        data.latitude = lat;
        data.longitude = lng;
        showLocation();
        // Asks for the new centre's address without a press of the search button.
        geoSearch.onNext(new double[]{lat, lng});
    }

    private void showLocation() {
        // Shows six decimals, matching the precision saved in fencingdesc.
        locationText.setText(String.format(Locale.US, "%.6f, %.6f", data.latitude, data.longitude));
    }

    @Override
    public void setGeoSearchResult(String address) {
        addressText.setText(address);
    }

    @Override
    public void onNetworkError(int operation) {
        Toast.makeText(context, context.getString(R.string.fencing_network_error, operationName(operation)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerError(int operation, int code) {
        Toast.makeText(context, context.getString(R.string.fencing_server_error, operationName(operation), code), Toast.LENGTH_SHORT).show();
    }

    private String operationName(int operation) {
        // Every code other than OPERATION_ADD is named as update.
        return context.getString(operation == FencingActivity.OPERATION_ADD ? R.string.fencing_operation_add : R.string.fencing_operation_update);
    }
}

/*
 * Turns a list of raw track points into a linked path for animation. start drops unwanted
 * positiontype 2 fixes, optionally thins sharp spikes with filterPoint, links each point to its
 * neighbours, and gives each point a move type and an address. For each consecutive pair it then
 * picks a connecting line: a cached or freshly calculated route when both ends are positiontype 1
 * and close in time, otherwise a straight line of interpolated dummy points from init. Results and
 * failures go into the "locus" ACache under a key built identically in the lookup filter and in
 * cache. The last step flattens every point and its connecting points into one linked list.
 */
package com.obdevex.kids.logic;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.CalculateResult;
import com.obdevex.kids.network.NetworkClient;
import com.obdevex.kids.network.response.LocusResult;
import com.obdevex.kids.utils.ACache;
import com.obdevex.kids.utils.AppDefault;
import com.obdevex.kids.utils.IndoorLocationUtil;
import com.obdevex.kids.utils.Logger;
import com.obdevex.kids.utils.MapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public class CalculateLocus {
    /**
     * Largest accepted ratio of calculated route length to straight-line distance; a pair whose
     * route is more than 1.5 times longer falls back to a straight line.
     */
    private static final float RATIO = 1.5f;
    /**
     * Number of interpolated points insertDummyPoint places between two real points; it also sizes
     * the flattened output list.
     */
    private static final int DUMMY_POINTS_COUNT = 5;
    public static final int MODE_UNKNOWN = 50; //未知
    public static final int MODE_WALK = 51; //步行
    public static final int MODE_DRIVE = 52; //驾车
    /**
     * Milliseconds, so 210000 is three and a half minutes: the largest gap between two points that
     * still gets a calculated route, since getInterval returns it for every move type.
     */
    private static final int INTERVAL_WALK = 210000; //步行取点最大时间间隔
    private static final int INTERVAL_DRIVE = 70000; //驾车取点最大时间间隔

    /**
     * Passes already run by filterPoint. It is static, so start resets it to zero before each
     * thinning run, and every recursive call counts it up.
     */
    private static int tempFilterNumber ;//内部使用的  抽稀次数

    /**
     * Nothing runs until subscription, because the work sits inside defer, and it runs on the
     * subscribing thread. The caller's list is changed in place: points are removed, and the
     * survivors get pre, next, latLng, movetype, address, polylinePoints and rotate filled in.
     */
    public static Observable<List<LocusResult.Data>> start(final List<LocusResult.Data> locusResults) {
        return Observable.defer(new Callable<ObservableSource<LocusResult.Data>>() {
            @Override
            public ObservableSource<LocusResult.Data> call() {
               // Iterates over a copy so that removing from locusResults does not shift the
               // indexes being walked.
               ArrayList<LocusResult.Data>  deList=new ArrayList<LocusResult.Data>();
                deList.addAll(locusResults);
               int size= deList.size();

                for(int i=0;i<size;i++){
                    LocusResult.Data d= deList.get(i);
                    // A positiontype 2 point survives only when its mode starts with M1 to M4;
                    // points of every other positiontype are kept.
                    if(d.positiontype==2){
                        if(d.mode!=null&&(
                                d.mode.startsWith("M12")||
                                        d.mode.startsWith("M13")||
                                        d.mode.startsWith("M1")||
                                        d.mode.startsWith("M2")||
                                        d.mode.startsWith("M3")||
                                        d.mode.startsWith("M4"))){

                        }else{
                            locusResults.remove(d);
                        }
                    }

                }

                // The setting has the form number@degree. For example, 3@150 allows up to three
                // thinning passes that drop any point whose turn angle is below 150 degrees. An
                // empty or single-part value skips thinning, and a non-numeric part throws into
                // the catch below, which also skips it.
                try {
                    // 存储了两个数  一个 多少次运行  一个  角度   @ 分割  若角度小于该值  则删除中间点
                    String checktrackinfo = new AppDefault().getChecktrackinfo();
                    tempFilterNumber =0;


                    if( !TextUtils.isEmpty(checktrackinfo)){
                        String[] s = checktrackinfo.split("@");
                        if(s.length>1){
                            String filterNumberStr = s[0];
                            String filterDegreeStr = s[1];
                            Logger.i("filterDegree = " + filterDegreeStr);
                            Logger.i("filterNumber = " + filterNumberStr);

                            int filterNumber = Integer.valueOf(filterNumberStr);
                            int filterDegree = Integer.valueOf(filterDegreeStr);
                            filterPoint(locusResults, filterNumber,filterDegree);

                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


                GeocodeService geo = GeocodeService.getInstance();
                final int length = locusResults.size();
                for (int index = 0; index < length; index++) {
                    final LocusResult.Data locusResult = locusResults.get(index);
                    if (index == 0) {
                        // Coordinates are stored as millionths of a degree, so 39915000 becomes
                        // 39.915. Only the first point is converted here; each later point gets
                        // its latLng when it is its predecessor's next.
                        locusResult.latLng = new LatLng(locusResult.googleLat / 1000000.0, locusResult.googleLng / 1000000.0);
                    } else {
                        locusResult.pre = locusResults.get(index - 1);
                    }

                    if (index != length - 1) {
                        locusResult.next = locusResults.get(index + 1);
                        locusResult.next.latLng = new LatLng(locusResult.next.googleLat / 1000000.0, locusResult.next.googleLng / 1000000.0);
                    }
                    // This must run after next is set, because modeToMoveType may measure the
                    // distance to next. It also relies on the previous point's move type already
                    // being set, because M9 points copy it.
                    locusResult.movetype = modeToMoveType(locusResult, locusResult.pre);

                    // An indoor address takes priority; reverse geocoding is used only when
                    // IndoorLocationUtil returns an empty result.
                    String indoorLocation = IndoorLocationUtil.getIndoorLocation(MyApplication.getInstance().getApplicationContext(), locusResult);
                    if (!TextUtils.isEmpty(indoorLocation)) {
                        // 搜索到了室内地址  直接使用
                        locusResult.address = indoorLocation;
                    } else {

                        locusResult.address = geo.aMapRegeocodeSearch(locusResult.latLng.latitude, locusResult.latLng.longitude);
                    }
                }
                return Observable.fromIterable(locusResults);
            }
        }).filter(new Predicate<LocusResult.Data>() {
            @Override
            public boolean test(@NonNull LocusResult.Data data) throws Exception {
                // The last point has nothing to connect to, so it is not sent on.
                return data.next != null;
            }
        }).filter(new Predicate<LocusResult.Data>() {
            @Override
            public boolean test(@NonNull LocusResult.Data data) throws Exception {
                // Routes are calculated only between two positiontype 1 points at most getInterval
                // apart: a gap of 200000 ms passes and 220000 ms does not. Any other pair gets a
                // straight dummy line.
                if (data.positiontype == 1 && data.next.positiontype == 1 &&
                        (formatTime(data.next) - formatTime(data)) <= getInterval(data.movetype)) {
                    return true;
                } else {
                    init(data);
                    return false;
                }
            }
        }).filter(new Predicate<LocusResult.Data>() {
            @Override
            public boolean test(@NonNull LocusResult.Data data) throws Exception {
                // The key joins the move type and both coordinates, so the same segment walked and
                // driven is cached separately. A stored ERROR means an earlier attempt failed, and
                // dummy points are used; any other value is a stored CalculateResult. Either way
                // the pair skips the network call.
                String key = data.movetype + "#" + data.latLng.latitude + "," + data.latLng.longitude +
                        "#" + data.next.latLng.latitude + "," + data.next.latLng.longitude;
                String string = ACache.get("locus").getString(key);
                if (string != null) {
                    if ("ERROR".equals(string)) {
                        init(data);
                    } else {
                        init(data, CalculateResult.fromString(string));
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }).flatMap(new Function<LocusResult.Data, ObservableSource<CalculateResult>>() {
            @Override
            public ObservableSource<CalculateResult> apply(@NonNull LocusResult.Data data) throws Exception {
                final CalculateResult result = new CalculateResult();
                result.start = data;
                result.end = data.next;
                // Each pair is calculated on NetworkClient.scheduler, so results may arrive in any
                // order; the final step restores order from locusResults.
                return Observable.create(new AMapCalculateObservable(result))
                        .subscribeOn(NetworkClient.scheduler);
            }
        }).filter(new Predicate<CalculateResult>() {
            @Override
            public boolean test(@NonNull CalculateResult result) throws Exception {
                // A null point list counts as a passing failure and is not cached, so the pair is
                // tried again next time. An empty list is cached as ERROR and never retried.
                if (result.calculatePoints == null) {
                    init(result.start);
                    return false;
                } else if (result.calculatePoints.isEmpty()) {
                    init(result.start);
                    cache(result, "ERROR");
                    return false;
                } else {
                    return true;
                }
            }
        }).filter(new Predicate<CalculateResult>() {
            @Override
            public boolean test(@NonNull CalculateResult result) throws Exception {
                // Rejects a route that detours too far. A straight line of 1000 m and a route of
                // 1600 m give a ratio of 1.6, above 1.5, so a dummy line is used and ERROR is
                // cached.
                float dis = AMapUtils.calculateLineDistance(result.start.latLng, result.end.latLng);
                float ratio = result.distance / dis;
                if (ratio > RATIO) {
                    init(result.start);
                    cache(result, "ERROR");
                    return false;
                } else {
                    return true;
                }
            }
        }).map(new Function<CalculateResult, LocusResult.Data>() {
            @Override
            public LocusResult.Data apply(@NonNull CalculateResult result) throws Exception {
                // The accepted route becomes the start point's connecting line. It is cached in
                // its toString form, which the lookup filter reads back with
                // CalculateResult.fromString.
                init(result.start, result);
                cache(result, result.toString());
                return result.start;
            }
        }).toList().map(new Function<List<LocusResult.Data>, List<LocusResult.Data>>() {
            @Override
            public List<LocusResult.Data> apply(@NonNull List<LocusResult.Data> datas) throws Exception {
                // The collected list only signals that every pair has finished. The output is
                // built from locusResults so it keeps the original point order. Each real point is
                // followed by its connecting points wrapped as dummies, which is why the capacity
                // is count times DUMMY_POINTS_COUNT plus 3.
                final int count = locusResults.size();
                ArrayList<LocusResult.Data> result1 = new ArrayList<>(count * (DUMMY_POINTS_COUNT + 3));
                for (int k = 0; k < count; k++) {
                    LocusResult.Data data = locusResults.get(k);
                    result1.add(data);
                    if (data.polylinePoints != null) {
                        int size = data.polylinePoints.size();
                        for (int m = 0; m < size; m++) {
                            result1.add(wrap(data.polylinePoints.get(m)));
                        }
                    }
                }
                final int length = result1.size();
                // Relinks pre and next across the flattened list. This must run only after
                // flattening is complete, because each step replaces next.polylinePoints with the
                // two-point segment from this entry to the next. The first entry is never a next,
                // so its list is left as it was.
                for (int i = 0; i < length; i++) {
                    LocusResult.Data data = result1.get(i);
                    if (i != 0) {
                        data.pre = result1.get(i - 1);
                    }
                    if (i != length - 1) {
                        data.next = result1.get(i + 1);
                        // Heading is computed only for real points, pointing toward the following
                        // entry.
                        if (!data.isDummy) {
                            data.rotate = MapUtil.getRotate(data.latLng.latitude, data.latLng.longitude,
                                    data.next.latLng.latitude, data.next.latLng.longitude);
                        }
                        data.next.polylinePoints = new ArrayList<>();
                        data.next.polylinePoints.add(data.latLng);
                        data.next.polylinePoints.add(data.next.latLng);
                    }
                }
                return result1;
            }
        }).toObservable();
    }


    /**
     * 使用抽稀法删除点
     * @param locusResults
     * @param filterNumber
     * @param filterDegree
     */
    private static void filterPoint(List<LocusResult.Data> locusResults ,int filterNumber ,int filterDegree){
        // Windows are read from this snapshot while removals go to the live list, so within one
        // pass a removed point still serves as a neighbour in the next window.
        ArrayList<LocusResult.Data> tempDatas = new ArrayList<>();
        tempDatas.addAll(locusResults);

        tempFilterNumber++;
        int size = tempDatas.size();


        boolean filterEnble = false;

        // Lists of three or fewer points are never thinned, and passes stop once tempFilterNumber
        // exceeds filterNumber.
        if(size>3 && tempFilterNumber<=filterNumber){

            Logger.i("过滤次数 ==" + tempFilterNumber );
            int i  = 0  ;
            while (i<tempDatas.size()){
                // Stops before a window of three would run past the end, so the last window starts
                // at size minus 3.
                if (i == tempDatas.size() - 2)  break;  // 边界
                LocusResult.Data center = tempDatas.get(i+1);
                LocusResult.Data first = tempDatas.get(i);
                LocusResult.Data last = tempDatas.get(i+2);
                // The angle is measured at the middle point: 180 means the three points lie on a
                // straight line, and small values mean a sharp spike. For example, first (0,0),
                // center (1,0), last (0,0.1) gives 5 degrees, so the center is removed under any
                // limit above that.
                int degree = getDegree(center.googleLng / 1000000.0, center.googleLat / 1000000.0,
                        first.googleLng / 1000000.0, first.googleLat / 1000000.0,
                        last.googleLng / 1000000.0, last.googleLat / 1000000.0);

                if(degree<filterDegree){
                    locusResults.remove(center);
                    filterEnble = true;
                }

                i++;
            }
        }

        // Another pass runs only if this one removed something, so recursion ends when no spike
        // remains or the pass limit is reached.
        if(filterEnble){
            filterPoint( locusResults ,  filterNumber , filterDegree);
        }else{
            Logger.i("locusResults.size() ==" + locusResults.size() );
        }
    }





    /**
     * dateTime is read as yyyyMMddHHmmss, and 1 is subtracted from the month because Calendar
     * months are zero-based. The result is stored in timeMillis, where 0 means not yet computed,
     * so each point is parsed once.
     */
    private static long formatTime(LocusResult.Data data) {
        if (data.timeMillis == 0) {
            Calendar end = Calendar.getInstance();
            end.set(Integer.parseInt(data.dateTime.substring(0, 4)), Integer.parseInt(data.dateTime.substring(4, 6)) - 1,
                    Integer.parseInt(data.dateTime.substring(6, 8)), Integer.parseInt(data.dateTime.substring(8, 10)),
                    Integer.parseInt(data.dateTime.substring(10, 12)), Integer.parseInt(data.dateTime.substring(12, 14)));
            data.timeMillis = end.getTimeInMillis();
        }
        return data.timeMillis;
    }

    /**
     * Builds the same key as the lookup filter in start; changing one without the other makes
     * cached entries unreachable.
     */
    private static void cache(CalculateResult result, String string) {
        String key = result.start.movetype + "#" + result.start.latLng.latitude + "," + result.start.latLng.longitude +
                "#" + result.end.latLng.latitude + "," + result.end.latLng.longitude;
        ACache.get("locus").put(key, string);
    }

    /**
     * Dummy points carry only a position and the isDummy flag, so the flattening step skips
     * rotation for them.
     */
    private static LocusResult.Data wrap(LatLng latLng) {
        LocusResult.Data data = new LocusResult.Data();
        data.isDummy = true;
        data.latLng = latLng;
        return data;
    }

    public static void init(LocusResult.Data data, CalculateResult result) {
        data.polylinePoints = result.calculatePoints;
    }

    /**
     * Falls back to a straight interpolated line toward data.next, so next and both latLng values
     * must already be set.
     */
    public static void init(LocusResult.Data data) {
        data.polylinePoints = insertDummyPoint(data, data.next);
    }

    /*
     * 插入dummy点
     * */
    private static List<LatLng> insertDummyPoint(LocusResult.Data data, LocusResult.Data next) {
        // Pairs under 100 m get null, so no intermediate points are drawn. Longer gaps are split
        // into six equal steps in degrees and the five inner points are returned: latitude 30.000
        // to 30.006 gives 30.001 through 30.005.
        int distance = (int) AMapUtils.calculateLineDistance(data.latLng, next.latLng);
        if (distance < 100) {
            return null;
        }
        ArrayList<LatLng> latLngs = new ArrayList<>();
        double lat1 = data.latLng.latitude;
        double lon1 = data.latLng.longitude;
        double lat = (next.latLng.latitude - lat1) / (DUMMY_POINTS_COUNT + 1);
        double lon = (next.latLng.longitude - lon1) / (DUMMY_POINTS_COUNT + 1);
        int index = 0;
        while (index < DUMMY_POINTS_COUNT) {
            index++;
            latLngs.add(new LatLng(lat1 + index * lat, lon1 + index * lon));
        }
        return latLngs;
    }

    /**
     * 位置类型 转换成 移动类型
     * @param data
     * @param pre
     * @return
     */
    private static int modeToMoveType(@android.support.annotation.NonNull LocusResult.Data data, @Nullable LocusResult.Data pre) {
        // The mode must be non-null. M9 copies the previous point's move type, or unknown for the
        // first point. M7 means driving, and M5 or M6 mean walking. Any other mode counts as
        // driving only when the next point is more than 500 m away in a straight line.
        if (data.mode.startsWith("M9")) {
            return pre != null ? pre.movetype : MODE_UNKNOWN;
        } else if (data.mode.startsWith("M7")) {
            return MODE_DRIVE;
        } else if (data.mode.startsWith("M5") || data.mode.startsWith("M6")) {
            return MODE_WALK;
        } else {
            if (data.next != null &&
                    AMapUtils.calculateLineDistance(data.latLng, data.next.latLng) > 500) {
                return MODE_DRIVE;
            }
            return MODE_UNKNOWN;
        }
    }


    /**
     * 返回取点最大时间间隔  各移动类型相同
     * @param moveType
     * @return
     */
    private static int getInterval(int moveType) {
        // Ignores moveType and always returns the walking interval.
        return INTERVAL_WALK;
    }


    /**
     * 求三个点之间的角度
     * @param centerX
     * @param centerY
     * @param p1x
     * @param p1y
     * @param p2x
     * @param p2y
     * @return
     */
    private static int getDegree( double centerX , double centerY,double p1x,double p1y,double p2x, double p2y ){
        // Treats longitude and latitude as plain x and y. The angle between the vectors to the two
        // neighbours comes from their dot product over their lengths, truncated to whole degrees
        // from 0 to 180. If a neighbour coincides with the center, the division yields NaN and the
        // int cast gives 0, so that center counts as a sharp spike.
        double a = p1x - centerX;
        double b = p2x - centerX;
        double c = p1y - centerY;
        double d = p2y - centerY;

        double av = a*b + c*d;
        double ad = Math.sqrt (Math.abs(a*a) + Math.abs(c*c));
        double bd = Math.sqrt (Math.abs(b*b) + Math.abs(d*d));

        // 算出角度
        return (int) (Math.acos(av/(ad*bd))*180/Math.PI);
    }

}

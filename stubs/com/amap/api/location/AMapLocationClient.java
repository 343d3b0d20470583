// Stands in for AMap's location SDK (com.amap.api.location): a device fix plus AMap's address
// server. The fix is the freshest last known location of the enabled providers (LocationManager),
// the address comes from android.location.Geocoder, and failures carry AMap's error codes. The
// listener is called on the main looper. A Robolectric run sets both through ShadowLocationManager
// and ShadowGeocoder (shadowOf(client.geocoder)).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final int ERROR_CODE_FAILURE_CONNECTION = 4;
    private static final int ERROR_CODE_FAILURE_LOCATION = 6;
    private static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    private static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    /**
     * The interval is fixed here, while AMap takes it from the option's setInterval, which
     * defaults to two seconds.
     */
    private static final long INTERVAL = 2000L;

    // Chinese place names, as AMap gives them.
    public final Geocoder geocoder;
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    // Each start and stop opens a new session; answers of an older session are dropped.
    private int session;

    public AMapLocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context, Locale.SIMPLIFIED_CHINESE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        int id = ++session;
        handler.post(() -> locate(id));
    }

    public void stopLocation() {
        session++;
        handler.removeCallbacksAndMessages(null);
    }

    private void locate(int id) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(id, failure(ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        Location fix = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                fix = last;
            }
        }
        if (fix == null) {
            deliver(id, failure(ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的定位结果"));
            return;
        }
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.set(fix);
        if (!option.isNeedAddress()) {
            deliver(id, location);
            return;
        }
        if (!Geocoder.isPresent()) {
            deliver(id, failure(ERROR_CODE_FAILURE_LOCATION, "地址解析服务不可用"));
            return;
        }
        handler.postDelayed(() -> deliver(id, failure(ERROR_CODE_FAILURE_CONNECTION, "地址解析超时")), option.getHttpTimeOut());
        // The listener form (API 33+) does not block; the app runs on SDK 35.
        geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                handler.post(() -> {
                    if (addresses.isEmpty()) {
                        deliver(id, failure(ERROR_CODE_FAILURE_LOCATION, "没有找到该位置的地址"));
                        return;
                    }
                    Address address = addresses.get(0);
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                    location.setDistrict(address.getSubLocality());
                    // Address has no administrative-division code; its postal code is the area code it carries.
                    location.setAdCode(address.getPostalCode());
                    deliver(id, location);
                });
            }

            @Override
            public void onError(String errorMessage) {
                handler.post(() -> deliver(id, failure(ERROR_CODE_FAILURE_CONNECTION, "地址解析失败: " + errorMessage)));
            }
        });
    }

    private static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setErrorInfo(errorInfo);
        return location;
    }

    // One answer per session: the first of result, error and timeout wins.
    private void deliver(int id, AMapLocation location) {
        if (id != session) {
            return;
        }
        session++;
        if (!option.isOnceLocation()) {
            handler.postDelayed(this::startLocation, INTERVAL);
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}

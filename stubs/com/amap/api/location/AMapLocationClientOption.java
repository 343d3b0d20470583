// Stands in for AMap's location SDK (com.amap.api.location): the options of AMapLocationClient.
package com.amap.api.location;

public class AMapLocationClientOption {
    // Hight_Accuracy (AMap's spelling), the one mode the app uses: every enabled provider is asked.
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation;
    private boolean needAddress = true;
    private long httpTimeOut = 30000L;

    /**
     * The mode is dropped here, while AMap keeps it and picks its location sources by it.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    // When false the client locates again every two seconds until stopLocation.
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    // The client always takes the freshest fix the providers hold, which is what this asks for.
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    // Whether the fix is turned into an address (Geocoder).
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    // How long the address lookup may take, in milliseconds.
    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }
}

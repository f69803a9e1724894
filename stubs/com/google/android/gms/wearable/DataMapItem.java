// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a data item read as a DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem.getDataMap().copy());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}

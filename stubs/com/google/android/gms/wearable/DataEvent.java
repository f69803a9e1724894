// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a change of a data item.
package com.google.android.gms.wearable;

public class DataEvent {
    public static final int TYPE_CHANGED = 1;

    private final int type;
    private final DataItem dataItem;

    DataEvent(int type, DataItem dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    @Override
    public String toString() {
        return "DataEvent(" + type + ", " + dataItem + ")";
    }
}

// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// data items, delivered in this process to the listeners; assets are read back from their bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    DataClient() {
    }

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class GetFdForAssetResponse {
        private final byte[] data;

        GetFdForAssetResponse(byte[] data) {
            this.data = data;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(new Uri.Builder().scheme("wear").authority(DataLayer.LOCAL_NODE_ID)
                .path(request.getPath()).build(), request.getDataMap());
        DataLayer.deliver(item);
        return Tasks.forResult(item);
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        return Tasks.forResult(new GetFdForAssetResponse(asset.getData()));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        DataLayer.DATA_LISTENERS.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(DataLayer.DATA_LISTENERS.remove(listener));
    }
}

package com.calvotro.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvotro.sdk.v3.JsonParcelHelper;

/**
 * Stand-in for the POS platform SDK's GenericParcelable: parcels a JSON-backed model as its wrapped
 * JSON, then its value bundle, then its change-log bundle (the order its CREATOR reads them back).
 */
public abstract class GenericParcelable implements Parcelable {
    protected abstract GenericClient getGenericClient();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GenericClient client = getGenericClient();
        new JsonParcelHelper.ObjectWrapper(client.getJsonObject()).writeToParcel(dest, flags);
        dest.writeBundle(client.getBundle());
        dest.writeBundle(client.getChangeLog());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

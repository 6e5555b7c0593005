package com.clover.sdk.v3.mifare.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the POS platform SDK's Mifare card data request. The SDK's own class is compiled from
 * Kotlin with Parcelize, so Kotlin code can't reach its CREATOR, which MifareCardWriteRequest reads;
 * this Java class takes its place on the class path. It carries the sector and block that a MifareCardWriteRequest writes to, parcelled in that order.
 */
public class MifareCardDataRequest implements Parcelable {
    public final int sector;
    public final int block;

    public MifareCardDataRequest(int sector, int block) {
        this.sector = sector;
        this.block = block;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sector);
        dest.writeInt(block);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MifareCardDataRequest> CREATOR = new Creator<MifareCardDataRequest>() {
        @Override
        public MifareCardDataRequest createFromParcel(Parcel in) {
            return new MifareCardDataRequest(in.readInt(), in.readInt());
        }

        @Override
        public MifareCardDataRequest[] newArray(int size) {
            return new MifareCardDataRequest[size];
        }
    };
}

/*
 * Holds two optional mobile driver license data strings as a Parcelable, writing and reading them
 * in a fixed order so null values survive the round trip.
 */
package com.clover.sdk.v3.mifare.model

import android.os.Parcel
import android.os.Parcelable

data class MifareMobileDriverLicense(val mdlNfcData: String?, val mdlDeviceEngagementData: String?): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MifareMobileDriverLicense> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mdlNfcData)
        dest.writeString(mdlDeviceEngagementData)
    }

    class Creator : Parcelable.Creator<MifareMobileDriverLicense> {
        /**
         * The first readString fills mdlNfcData and the second fills mdlDeviceEngagementData,
         * matching the write order. Swapping them would quietly exchange the two values.
         */
        override fun createFromParcel(parcel: Parcel) = MifareMobileDriverLicense(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<MifareMobileDriverLicense>(size)
    }
}

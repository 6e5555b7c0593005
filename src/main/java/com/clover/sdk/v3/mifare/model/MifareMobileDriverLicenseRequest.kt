/*
 * Packs one string, cardBleUuid, into a Parcel so the request can cross process boundaries, and
 * rebuilds it through the Creator.
 */
package com.clover.sdk.v3.mifare.model

import android.os.Parcel
import android.os.Parcelable

data class MifareMobileDriverLicenseRequest(val cardBleUuid: String): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MifareMobileDriverLicenseRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written, so the Creator reads back a single string. Any added
        // field must be written and read in the same order.
        dest.writeString(cardBleUuid)
    }

    class Creator : Parcelable.Creator<MifareMobileDriverLicenseRequest> {
        override fun createFromParcel(parcel: Parcel) = MifareMobileDriverLicenseRequest(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<MifareMobileDriverLicenseRequest>(size)
    }
}

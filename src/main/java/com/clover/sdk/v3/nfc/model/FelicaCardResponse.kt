/*
 * Wraps a FeliCa card's response string, which may be null, in a Parcelable with one string field.
 */
package com.clover.sdk.v3.nfc.model

import android.os.Parcel
import android.os.Parcelable

data class FelicaCardResponse(val cardRsp: String?): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FelicaCardResponse> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardRsp)
    }

    class Creator : Parcelable.Creator<FelicaCardResponse> {
        /**
         * Reads back the single nullable string, so a null written by writeToParcel comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = FelicaCardResponse(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<FelicaCardResponse>(size)
    }
}

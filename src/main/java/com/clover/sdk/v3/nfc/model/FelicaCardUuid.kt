/*
 * Wraps a FeliCa card identifier string as a Parcelable that writes and reads it as one string.
 */
package com.clover.sdk.v3.nfc.model

import android.os.Parcel
import android.os.Parcelable

data class FelicaCardUuid(val felicaCardUuid: String): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FelicaCardUuid> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(felicaCardUuid)
    }

    class Creator : Parcelable.Creator<FelicaCardUuid> {
        /**
         * Its one readString pairs with the one writeString in writeToParcel, so both sides must
         * change together if a field is added.
         */
        override fun createFromParcel(parcel: Parcel): FelicaCardUuid {
            return FelicaCardUuid(parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<FelicaCardUuid?> {
            return arrayOfNulls(size)
        }
    }
}

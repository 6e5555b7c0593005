/*
 * Wraps a FeliCa card command, held as a hex string, in a Parcelable with a single string field
 * written and read through CREATOR.
 */
package com.clover.sdk.v3.nfc.model

import android.os.Parcel
import android.os.Parcelable

data class FelicaCardCommand(val commandDataInHex: String): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FelicaCardCommand> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commandDataInHex)
    }

    class Creator : Parcelable.Creator<FelicaCardCommand> {
        /**
         * Rebuilds the command from the one string that writeToParcel put into the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = FelicaCardCommand(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<FelicaCardCommand>(size)
    }
}

/*
 * Carries a Mifare card data request together with its card data string through an Android Parcel,
 * so it can be passed in a Parcel and rebuilt on the other side through CREATOR.
 */
package com.clover.sdk.v3.mifare.model

import android.os.Parcel
import android.os.Parcelable

data class MifareCardWriteRequest(val mifareCardDataRequest: MifareCardDataRequest, val cardData: String): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MifareCardWriteRequest> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        mifareCardDataRequest.writeToParcel(dest, flags)
        dest.writeString(cardData)
    }

    class Creator : Parcelable.Creator<MifareCardWriteRequest> {
        /**
         * Reads fields in the order writeToParcel wrote them: first the nested request's fields,
         * then cardData. Changing the order on only one side would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = MifareCardWriteRequest(MifareCardDataRequest.CREATOR.createFromParcel(parcel), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<MifareCardWriteRequest>(size)
    }
}

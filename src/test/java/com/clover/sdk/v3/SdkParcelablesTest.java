/*
 * Checks that NFC and Mifare model objects survive a write to an Android Parcel and a read back
 * through each class's CREATOR, run under Robolectric so that Parcel works on the JVM. roundTrip
 * does the write, rewind and read; most results are compared with equals, and the Mifare write
 * request is compared field by field.
 */
package com.clover.sdk.v3;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.clover.sdk.v3.mifare.model.MifareCardDataRequest;
import com.clover.sdk.v3.mifare.model.MifareCardWriteRequest;
import com.clover.sdk.v3.mifare.model.MifareMobileDriverLicense;
import com.clover.sdk.v3.mifare.model.MifareMobileDriverLicenseRequest;
import com.clover.sdk.v3.nfc.model.FelicaCardCommand;
import com.clover.sdk.v3.nfc.model.FelicaCardResponse;
import com.clover.sdk.v3.nfc.model.FelicaCardUuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkParcelablesTest {

    /**
     * Writes in to a fresh Parcel, rewinds it and builds a new object through creator. Without
     * setDataPosition(0) the read would start after the written data. The Parcel is recycled
     * before the copy is returned.
     */
    private static <T extends Parcelable> T roundTrip(T in, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        p.setDataPosition(0);
        T out = creator.createFromParcel(p);
        p.recycle();
        return out;
    }

    @Test
    public void nfcAndMifareModelsSurviveParcel() {
        FelicaCardCommand command = new FelicaCardCommand("06010203");
        assertEquals(command, roundTrip(command, FelicaCardCommand.CREATOR));
        // The null arguments here and in the licence below check that a model with a null field
        // still parcels and compares equal after the round trip.
        FelicaCardResponse response = new FelicaCardResponse(null);
        assertEquals(response, roundTrip(response, FelicaCardResponse.CREATOR));
        FelicaCardUuid uuid = new FelicaCardUuid("01:02:03");
        assertEquals(uuid, roundTrip(uuid, FelicaCardUuid.CREATOR));
        MifareMobileDriverLicense license = new MifareMobileDriverLicense("nfc", null);
        assertEquals(license, roundTrip(license, MifareMobileDriverLicense.CREATOR));
        MifareMobileDriverLicenseRequest request = new MifareMobileDriverLicenseRequest("ble-uuid");
        assertEquals(request, roundTrip(request, MifareMobileDriverLicenseRequest.CREATOR));

        // Compared by field rather than by equals: the nested MifareCardDataRequest must come back
        // with sector 3 and block 2, and the card data must come back next to it.
        MifareCardWriteRequest write = roundTrip(
                new MifareCardWriteRequest(new MifareCardDataRequest(3, 2), "cafe"), MifareCardWriteRequest.CREATOR);
        assertEquals(3, write.getMifareCardDataRequest().sector);
        assertEquals(2, write.getMifareCardDataRequest().block);
        assertEquals("cafe", write.getCardData());
    }
}

/*
 * Takes one CreateTokenResponse through reading its fields from JSON, recording local changes,
 * copying and resetting them, merging another object's changes and parcelling. Each stage starts
 * from the state the previous one left in r, so the assertions hold only in this order of calls.
 */
package com.clover.sdk.v3.tokens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateTokenResponseTest {

    @Test
    public void readsChangesMergesAndParcels() throws Exception {
        // The type key is present with a null value: hasType sees the key, while isNotNullType and
        // getType see null. used is absent, so hasUsed is false, and a freshly parsed object has
        // no changes.
        CreateTokenResponse r = new CreateTokenResponse(
                "{\"id\":\"tok1\",\"created\":1700000000000,\"livemode\":false,\"card\":{\"last4\":\"4242\"},\"type\":null}");
        assertEquals("tok1", r.getId());
        assertEquals(Long.valueOf(1700000000000L), r.getCreated());
        assertEquals(Boolean.FALSE, r.getLivemode());
        assertEquals("4242", r.getCard().getJSONObject().getString("last4"));
        assertTrue(r.hasType());
        assertFalse(r.isNotNullType());
        assertNull(r.getType());
        assertFalse(r.hasUsed());
        assertFalse(r.containsChanges());

        // The two setters record two changed keys. copyChanges returns an object that holds just
        // those keys (length 2), and the copy's own change log starts empty.
        r.setUsed(true).setClientIp("10.0.0.1");
        assertTrue(r.getUsed());
        assertTrue(r.containsChanges());
        CreateTokenResponse changes = r.copyChanges();
        assertEquals(2, changes.getJSONObject().length());
        assertEquals("10.0.0.1", changes.getClientIp());
        assertFalse(changes.containsChanges());
        r.resetChangeLog();
        assertFalse(r.containsChanges());

        // After the merge r still has id tok1 and gains type card. other's object key, which was
        // set only when other was built, is not carried over.
        CreateTokenResponse other = new CreateTokenResponse(new JSONObject("{\"id\":\"tok2\",\"object\":\"token\"}"));
        other.clearId();
        other.setType("card");
        r.mergeChanges(other);
        assertEquals("tok1", r.getId());
        assertEquals("card", r.getType());
        assertFalse(r.hasObject());
        assertTrue(r.containsChanges());

        // The parcel must keep both the JSON and the change log left by the merge, so the copy
        // still reports changes.
        Parcel p = Parcel.obtain();
        r.writeToParcel(p, 0);
        p.setDataPosition(0);
        CreateTokenResponse back = CreateTokenResponse.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(r.getJSONObject().toString(), back.getJSONObject().toString());
        assertTrue(back.containsChanges());
    }
}

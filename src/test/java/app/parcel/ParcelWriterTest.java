/*
 * Checks the keyed entries ParcelWriter puts into a Parcel: each entry holds a size int and a key
 * int ahead of its payload, and seekKey walks the entries forward from the current position. The
 * same class writes entries and, on a rewound parcel, finds them.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelWriterTest {

    /** Writes entries 1, 3 and 5, each holding its key times ten, and rewinds the parcel. */
    static Parcel written() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        // Keys go in ascending order; the missing-key test relies on this, since the walk gives up
        // at the first key past the one sought.
        for (int key : new int[]{1, 3, 5}) {
            writer.startEntry(key);
            parcel.writeInt(key * 10);
        }
        writer.finishEntry();
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void seekKeyFindsAWrittenEntryAndStopsAtItsPayload() {
        Parcel parcel = written();
        ParcelWriter reader = new ParcelWriter(parcel);

        assertTrue(reader.seekKey(3));
        assertEquals(30, parcel.readInt());
        // After reading 30 the position sits at entry 5, so this seek carries on forward without a
        // rewind.
        assertTrue(reader.seekKey(5));
        assertEquals(50, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void entrySizeCountsBothHeaderIntsAndThePayload() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        writer.startEntry(7);
        parcel.writeLong(42L);
        writer.finishEntry();
        // 4 bytes of size plus 4 of key plus 8 of long give 16, and the size int records the whole
        // entry, header included.
        assertEquals(16, parcel.dataPosition());

        parcel.setDataPosition(0);
        assertEquals(16, parcel.readInt());
        assertEquals(7, parcel.readInt());
        assertEquals(42L, parcel.readLong());
        parcel.recycle();
    }

    @Test
    public void aMissingKeyIsNotFound() {
        Parcel parcel = written();
        // Passed: 4 lies between 3 and 5, so the walk stops at 5.
        assertFalse(new ParcelWriter(parcel).seekKey(4));
        // Rewound so the second seek starts again from the first entry.
        parcel.setDataPosition(0);
        // Past the end: 7 is after every key.
        assertFalse(new ParcelWriter(parcel).seekKey(7));
        parcel.recycle();
    }
}

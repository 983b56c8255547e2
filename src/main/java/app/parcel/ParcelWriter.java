/*
 * Writes keyed entries into a Parcel, each led by a size int and a key int, and can scan such
 * entries back by key. startEntry first closes the open entry. fork makes a child over the same
 * parcel, starting at the current position and sharing the method and class maps.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.util.StringUtils;

import java.lang.reflect.Method;

public class ParcelWriter extends ParcelBase {
    public final Parcel parcel;
    public final int startPos;
    public final int endPos;
    public int cursor;
    public final String prefix;
    public final SparseIntArray positions = new SparseIntArray();
    public int currentIndex = -1;
    public int lastKey = -1;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel, int startPos, int endPos, String prefix, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.parcel = parcel;
        this.startPos = startPos;
        this.cursor = startPos;
        this.endPos = endPos;
        this.prefix = prefix;
    }

    @Override
    public void startEntry(int key) {
        finishEntry();
        currentIndex = key;
        positions.put(currentIndex, parcel.dataPosition());
        // size placeholder, filled in by finishEntry
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void finishEntry() {
        if (currentIndex < 0) {
            return;
        }
        // write the entry's size back at its start
        int currentPos = parcel.dataPosition();
        int pos = positions.get(currentIndex);
        parcel.setDataPosition(pos);
        // The stored size includes the two header ints. An entry starting at 100 with 12 payload
        // bytes ends at 120 and stores 20, which is exactly the step seekKey adds to reach the
        // next entry. currentIndex is not cleared, so a second call rewrites the same entry's
        // size.
        parcel.writeInt(currentPos - pos);
        parcel.setDataPosition(currentPos);
    }

    @Override
    public ParcelBase fork() {
        // The child ends at the parent's scan cursor if seekKey has moved it, otherwise at the
        // parent's end. Its prefix gains two more spaces.
        return new ParcelWriter(parcel, parcel.dataPosition(), cursor == startPos ? endPos : cursor,
                StringUtils.appendBoth(new StringBuilder(), prefix, "  "), readMethods, writeMethods, readClasses);
    }

    @Override
    public boolean seekKey(int key) {
        // walk the entries until the key is found or passed
        while(cursor < endPos) {
            if(lastKey == key) {
                return true;
            }
            // Keys compare as text, not as numbers. Seeking key 12, a read key of 3 stops the
            // search because "3" sorts after "12". Seeking 9, a read key of 10 keeps going. The
            // starting -1 sorts before any non-negative key.
            if(String.valueOf(lastKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(cursor);
            int size = parcel.readInt();
            lastKey = parcel.readInt();
            cursor += size;
        }
        return lastKey == key;
    }
}

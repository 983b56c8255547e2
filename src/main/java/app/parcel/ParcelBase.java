package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the keyed parcel writers: the reflection caches that forks share, and the entry
 * operations.
 */
public abstract class ParcelBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> readClasses;

    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> readClasses) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.readClasses = readClasses;
    }

    /**
     * Begins an entry under the key; the payload written next belongs to it.
     */
    public abstract void startEntry(int key);

    public abstract void finishEntry();

    /**
     * A fork shares the three reflection caches with this writer.
     */
    public abstract ParcelBase fork();

    /**
     * True when an entry with the key is found.
     */
    public abstract boolean seekKey(int key);
}

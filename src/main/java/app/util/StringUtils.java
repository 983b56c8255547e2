/*
 * Static helpers that build strings by joining their arguments with + or a StringBuilder. A few
 * also wrap other calls: passing an error to DripCatalog.logError and returning a RemoteException,
 * reading a binder interface from a Parcel, forwarding to HMSLog.i, and running two
 * DripCatalog.checkNotNull calls before a map put. Null string or object arguments appear as
 * "null" in the joined text.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsProvider;
import app.drip.catalog.DripCatalog;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    /**
     * String.valueOf turns null into "null", so sumLength(null, 3) returns 4 + 3 = 7 instead of
     * throwing.
     */
    public static int sumLength(String mString, int mLength) {
        return String.valueOf(mString).length() + mLength;
    }

    /**
     * Passes the message and throwable to DripCatalog.logError and returns the exception without
     * throwing it. The caller must throw it, and the Throwable is not attached as its cause.
     */
    public static RemoteException newRemoteException(String mString, Throwable mThrowable) {
        DripCatalog.logError(mString, mThrowable);
        return new RemoteException();
    }

    public static String concatUri(String mString, Uri mUri) {
        return mString + mUri;
    }

    public static String concatFragment(String mString, Fragment mFragment, String mString1) {
        return mString + mFragment + mString1;
    }

    public static String concatPair(String mString, String mString2) {
        return mString + mString2;
    }

    public static String concatTriple(String mString, String mString2, String mString3) {
        return mString + mString2 + mString3;
    }

    public static String concatType(String mString, Type typeToIntercept) {
        return mString + typeToIntercept;
    }

    /**
     * Appends to the caller's builder, which keeps the text. It returns the builder's whole
     * contents, not just the two strings added here.
     */
    public static String appendBoth(StringBuilder mStringBuilder, String mString, String mString2) {
        mStringBuilder.append(mString);
        mStringBuilder.append(mString2);
        return mStringBuilder.toString();
    }

    public static String appendPosition(XmlPullParser mXmlPullParser, StringBuilder mStringBuilder, String mString) {
        mStringBuilder.append(mXmlPullParser.getPositionDescription());
        mStringBuilder.append(mString);
        return mStringBuilder.toString();
    }

    /**
     * The int only sets the builder's initial capacity, not a length limit; a negative value
     * throws NegativeArraySizeException. The same holds for the concat helpers below that take a
     * capacity.
     */
    public static StringBuilder buildFour(int mInt, String mString, String mString2, String mString3, String mString4) {
        return new StringBuilder(mInt).append(mString).append(mString2).append(mString3).append(mString4);
    }

    public static StringBuilder newBuilder(String mString) {
        return new StringBuilder().append(mString);
    }

    public static StringBuilder buildPair(String mString, String mString2) {
        return new StringBuilder().append(mString).append(mString2);
    }

    public static IObjectWrapper readInterface(Parcel mParcel) {
        // The parcel is recycled after the read, so the caller must not use it afterwards.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(mParcel.readStrongBinder());
        mParcel.recycle();
        return result;
    }

    public static void logInfo(String mString, int value, String mString2) {
        // mString2 is the log tag, and the message is mString followed by value.
        HMSLog.i(mString2, mString + value);
    }

    public static void registerMapEntry(String mString, String mString2, AdsProvider provider, String mString7, LinkedHashMap mLinkedHashMap, String mString3, AdsProvider mapProvider) {
        // The put runs only after both checks return. The stored value is mapProvider, a separate
        // argument from the provider that was checked.
        DripCatalog.checkNotNull(mString, mString2);
        DripCatalog.checkNotNull(provider, mString7);
        mLinkedHashMap.put(mString3, mapProvider);
    }

    public static String concatWithInt(int capacity, String mString, int value) {
        return new StringBuilder(capacity).append(mString).append(value).toString();
    }

    public static String concatMixed(int capacity, String mString, int value, String mString2, int value2) {
        return new StringBuilder(capacity).append(mString).append(value).append(mString2).append(value2).toString();
    }

    public static String concatTwo(int capacity, String mString, String mString1) {
        return new StringBuilder(capacity).append(mString).append(mString1).toString();
    }

    public static String concatThree(int capacity, String mString, String mString1, String mString2) {
        return new StringBuilder(capacity).append(mString).append(mString1).append(mString2).toString();
    }

    public static String appendViewInfo(RecyclerView mView, StringBuilder mStringBuilder) {
        mStringBuilder.append(" " + mView + ", adapter:" + mView.getAdapter() + ", layout:" + mView.getLayoutManager()
                + ", context:" + mView.getContext());
        return mStringBuilder.toString();
    }

    /**
     * The simple name is appended twice, around mString. For example, class Foo with ", " and "!"
     * on an empty builder gives "Foo, Foo!".
     */
    public static String appendSimpleNames(Class mClass, StringBuilder mStringBuilder, String mString, String mString3) {
        mStringBuilder.append(mClass.getSimpleName());
        mStringBuilder.append(mString);
        mStringBuilder.append(mClass.getSimpleName());
        mStringBuilder.append(mString3);
        return mStringBuilder.toString();
    }

    public static String concatInt(String mString, int value) {
        return mString + value;
    }

}

// Stand-in for the ad SDK's internal native ad loader builder: it collects the listeners and options for one ad unit.
package b.f.b.a.e.a;

import android.os.RemoteException;

public class xh2 {
    public final String adUnit;
    public z4 adLoaded;
    public e2 options;
    public kg2 adListener;

    public xh2(String adUnit) {
        this.adUnit = adUnit;
    }

    /** Sets the native ad loaded listener. */
    public void f2(z4 listener) throws RemoteException {
        this.adLoaded = listener;
    }

    /** Sets the native ad options. */
    public void y3(e2 options) throws RemoteException {
        this.options = options;
    }

    /** Sets the ad listener. */
    public void g6(kg2 listener) throws RemoteException {
        this.adListener = listener;
    }

    /** Builds the loader handle that b.f.b.a.a.d_2 loads from. */
    public xh2 S1() throws RemoteException {
        return this;
    }
}

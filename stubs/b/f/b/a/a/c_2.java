// Stand-in for the ad SDK's ad listener: callers override c(errorCode), called when a load fails.
package b.f.b.a.a;

public abstract class c_2 {

    /** Called when an ad fails to load. */
    public void c(int errorCode) {
    }
}

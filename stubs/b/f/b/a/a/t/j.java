// Stand-in for the ad SDK's native ad, and its loaded listener j.a_2.
package b.f.b.a.a.t;

import b.f.b.a.a.q;

public abstract class j {

    /** Destroys the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Price. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();

    /** Video controller. */
    public abstract q i();

    /** Listener told when a native ad has loaded. */
    public interface a_2 {
        void a(j ad);
    }
}

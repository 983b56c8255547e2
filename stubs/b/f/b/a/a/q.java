// Stand-in for the ad SDK's video controller: stand-in ads carry no video.
package b.f.b.a.a;

public class q {
    private a_2 callbacks;

    /** Whether the ad has video; stand-in ads never do. */
    public boolean a() {
        return false;
    }

    /** Sets the video lifecycle callbacks. */
    public void b(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks, subclassed by the app. */
    public static abstract class a_2 {
    }
}

// Stand-in for the ad SDK's video options: holds the start-muted flag.
package b.f.b.a.a;

public class r {
    public final boolean a;

    public r(boolean a) {
        this.a = a;
    }

    /** Builder for video options. */
    public static class a_2 {
        public boolean a;

        public r a() {
            return new r(a);
        }
    }
}

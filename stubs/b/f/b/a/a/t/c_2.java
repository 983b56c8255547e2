// Stand-in for the ad SDK's native ad options: holds the video options.
package b.f.b.a.a.t;

import b.f.b.a.a.r;

public class c_2 {
    public final r e;

    public c_2(r e) {
        this.e = e;
    }

    /** Builder for native ad options. */
    public static class a_2 {
        public r e;

        public c_2 a() {
            return new c_2(e);
        }
    }
}

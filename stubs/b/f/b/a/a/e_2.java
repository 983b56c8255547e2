// Stand-in for the ad SDK's ad request: the stand-in ad server needs nothing from a request.
package b.f.b.a.a;

public class e_2 {

    /** Builder for an ad request. */
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}

// Stand-in for the ad SDK's internal wrapper of a native ad loaded listener.
package b.f.b.a.e.a;

import b.f.b.a.a.t.j;

public class z4 {
    public final j.a_2 a;

    public z4(j.a_2 a) {
        this.a = a;
    }
}

// Stand-in for the ad SDK's internal wrapper of an ad listener.
package b.f.b.a.e.a;

import b.f.b.a.a.c_2;

public class kg2 {
    public final c_2 a;

    public kg2(c_2 a) {
        this.a = a;
    }
}

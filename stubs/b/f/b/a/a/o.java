// Stand-in for the ad SDK's request configuration: it only holds the values it is given.
package b.f.b.a.a;

import java.util.List;

public class o {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;
    public final Object e;

    public o(int a, int b, String c, List<String> d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}

// Stand-in for the ad SDK's internal client registry: mh2.j.b_4 is the ad loader client.
package b.f.b.a.e.a;

public class mh2 {
    public static final mh2 j = new mh2();

    public final dh2 b_4 = new dh2();
}

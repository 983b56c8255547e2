// Stand-in for the ad SDK's internal ad loader client: the stand-in needs nothing from it.
package b.f.b.a.e.a;

public class dh2 {
}

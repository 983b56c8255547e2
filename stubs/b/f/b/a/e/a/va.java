// Stand-in for the ad SDK's mediation adapter creator: the stand-in has no adapters.
package b.f.b.a.e.a;

public class va {
}

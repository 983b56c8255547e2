// Stand-in for the ad SDK's initialization status: the stand-in always reports plain completion.
package b.f.b.a.a.w;

public class b_2 {
}

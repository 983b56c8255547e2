// Stand-in for the ad SDK's initialization listener.
package b.f.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}

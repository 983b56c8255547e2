// Stand-in for the ad SDK's served native ad: a plain ad with a headline, a call to action and an advertiser.
package b.f.b.a.e.a;

import b.f.b.a.a.q;
import b.f.b.a.a.t.j;

public class o4 extends j {
    /** Icon; stand-in ads have none. */
    public AdIcon c;
    private final String headline;
    private final q videoController = new q();

    public o4(String headline) {
        this.headline = headline;
    }

    @Override
    public void a() {
        // Nothing is held that needs releasing.
    }

    @Override
    public String b() {
        return "Stand-in ads";
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return "Install";
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public q i() {
        return videoController;
    }
}

package app.kyc;

public class KycComponentFactory extends p0.k_2 {

    /**
     * Returns a new p0.f_2 on each call instead of a class from this package.
     */
    @Override
    public r0.a_2<? extends p0.g> a() {
        return new p0.f_2();
    }

}

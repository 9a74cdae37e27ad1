package app.newsletter;

public class ComponentFactory extends p0.k_2 {

    /**
     * Builds a new ComponentImpl on every call, so no two callers share one.
     */
    @Override
    public r0.a_2<? extends p0.g> a() {
        // The view state is typed over Object, so it is returned through a raw cast.
        return (r0.a_2<? extends p0.g>) (r0.a_2) new ComponentImpl();
    }
}

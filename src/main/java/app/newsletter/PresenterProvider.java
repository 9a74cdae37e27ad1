package app.newsletter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the bindings for SubscribeNewsletterFragment. The list always holds exactly one entry,
 * so the capacity is 1.
 */
public class PresenterProvider extends p0.h_2<SubscribeNewsletterFragment> {
    @Override
    public List<q0.a_2<SubscribeNewsletterFragment>> a() {
        List<q0.a_2<SubscribeNewsletterFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends q0.a_2<SubscribeNewsletterFragment> {

        public PresenterBinding() {
            // Uses the tag "presenter". The cast in a() expects e() to yield a
            // NewsletterPresenter, or it throws ClassCastException.
            super("presenter", q0.b_2.LOCAL, null, NewsletterPresenter.class);
        }

        @Override
        public void a(SubscribeNewsletterFragment target, p0.d_2 presenter) {
            target.presenter = (NewsletterPresenter) presenter;
        }

        @Override
        public p0.d_2<?> e(SubscribeNewsletterFragment target) {
            return target.resolvePresenter();
        }
    }
}

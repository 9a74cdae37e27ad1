/*
 * Binds SubscribeNewsletterFragment's one presenter for Moxy. The binding obtains an instance from
 * the fragment's resolvePresenter. bind then casts it to NewsletterPresenter and stores it in the
 * fragment's presenter field. The list from getPresenterFields holds just this one binding.
 */
package app.newsletter;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class PresenterProvider extends PresenterBinder<SubscribeNewsletterFragment> {
    @Override
    public List<PresenterField<? super SubscribeNewsletterFragment>> getPresenterFields() {
        List<PresenterField<? super SubscribeNewsletterFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<SubscribeNewsletterFragment> {

        public PresenterBinding() {
            // Uses the tag "presenter". The cast in apply() expects e() to yield a
            // NewsletterPresenter, or it throws ClassCastException.
            super("presenter", null, NewsletterPresenter.class);
        }

        @Override
        public void bind(SubscribeNewsletterFragment target, MvpPresenter presenter) {
            target.presenter = (NewsletterPresenter) presenter;
        }

        /**
         * Creation is left to the fragment through resolvePresenter; this class builds no
         * presenter itself.
         */
        @Override
        public MvpPresenter<?> providePresenter(SubscribeNewsletterFragment target) {
            return target.resolvePresenter();
        }
    }
}

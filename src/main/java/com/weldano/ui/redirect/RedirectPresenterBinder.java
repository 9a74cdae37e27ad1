/*
 * Tells Moxy which fragment field receives the redirect presenter. getPresenterFields returns a
 * single binding. That binding's providePresenter asks the fragment for the instance, and its bind
 * casts the instance and stores it in fragment.presenter.
 */
package com.weldano.ui.redirect;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



/**
 * Binds the presenter of {@link RedirectFragment}.
 */
public class RedirectPresenterBinder extends PresenterBinder<RedirectFragment> {

    @Override
    public List<PresenterField<? super RedirectFragment>> getPresenterFields() {
        // Sized for the one binding added below.
        List<PresenterField<? super RedirectFragment>> fields =
            new ArrayList<PresenterField<? super RedirectFragment>>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<RedirectFragment> {
        public PresenterBinding() {
            // "presenter" names the fragment field set in bind; only a RedirectPresenter
            // can be bound there.
            super("presenter", null, RedirectPresenter.class);
        }

        @Override
        public void bind(RedirectFragment fragment, MvpPresenter presenter) {
            // If a presenter of another type is passed in, this cast fails with
            // ClassCastException.
            fragment.presenter = (RedirectPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RedirectFragment fragment) {
            return fragment.providePresenter();
        }
    }
}

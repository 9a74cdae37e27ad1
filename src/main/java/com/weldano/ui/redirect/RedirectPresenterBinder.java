package com.weldano.ui.redirect;

import java.util.ArrayList;
import java.util.List;

import presenter.Presenter;
import presenter.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Binds the presenter of {@link RedirectFragment}.
 */
public class RedirectPresenterBinder extends PresenterProvider<RedirectFragment> {

    @Override
    public List<PresenterField<RedirectFragment>> getPresenterFields() {
        // Sized for the single presenter field this fragment exposes.
        List<PresenterField<RedirectFragment>> fields =
            new ArrayList<PresenterField<RedirectFragment>>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<RedirectFragment> {
        public PresenterBinding() {
            // "presenter" names the fragment field set in bindPresenter; only a RedirectPresenter
            // can be bound there.
            super("presenter", PresenterScope.LOCAL, null, RedirectPresenter.class);
        }

        @Override
        public void bindPresenter(RedirectFragment fragment, Presenter presenter) {
            // Throws ClassCastException if handed any other presenter type.
            fragment.presenter = (RedirectPresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(RedirectFragment fragment) {
            return fragment.resolvePresenter();
        }
    }
}

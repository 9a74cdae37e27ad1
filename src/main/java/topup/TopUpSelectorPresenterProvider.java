/*
 * Lets Moxy fill TopUpSelectorFragment's presenter. One field, tagged presenter, creates a
 * SelectorPresenter through the fragment's providePresenter method. Its bind casts the instance
 * Moxy returns and assigns it to target.presenter.
 */
package topup;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

import app.cardflow.SelectorPresenter;
import app.topup.TopUpSelectorFragment;

public class TopUpSelectorPresenterProvider extends PresenterBinder<TopUpSelectorFragment> {
    @Override
    public List<PresenterField<? super TopUpSelectorFragment>> getPresenterFields() {
        final List<PresenterField<? super TopUpSelectorFragment>> fields = new ArrayList<>(1);
        fields.add(new SelectorPresenterField());
        return fields;
    }

    public class SelectorPresenterField extends PresenterField<TopUpSelectorFragment> {
        public SelectorPresenterField() {
            super("presenter", null, SelectorPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(TopUpSelectorFragment target) {
            return target.providePresenter();
        }

        @Override
        public void bind(TopUpSelectorFragment target, MvpPresenter presenter) {
            // Throws ClassCastException if Moxy supplies anything other than a SelectorPresenter,
            // so this cast and the class in the constructor must stay in step.
            target.presenter = (SelectorPresenter) presenter;
        }

    }
}

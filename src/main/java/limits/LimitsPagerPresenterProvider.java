/*
 * Tells Moxy how to fill LimitsPagerFragment's presenter. getPresenterFields lists one field. Its
 * providePresenter asks the fragment to create a LimitsPresenter, and its bind stores the instance
 * Moxy hands back into target.presenter.
 */
package limits;

import app.limits.LimitsPagerFragment;
import app.limits.LimitsPresenter;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;


public class LimitsPagerPresenterProvider extends PresenterBinder<LimitsPagerFragment> {
     @Override
    public List<PresenterField<? super LimitsPagerFragment>> getPresenterFields() {
        final List<PresenterField<? super LimitsPagerFragment>> fields = new ArrayList<>(1);
        fields.add(new LimitsPresenterField());
        return fields;
    }

    public class LimitsPresenterField extends PresenterField<LimitsPagerFragment> {
        public LimitsPresenterField() {
            super("presenter", null, LimitsPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(LimitsPagerFragment target) {
            return target.createPresenter();
        }

        @Override
        public void bind(LimitsPagerFragment target, MvpPresenter presenter) {
            // The cast relies on Moxy returning the presenter this field provided, of the
            // LimitsPresenter class named in the constructor.
            target.presenter = (LimitsPresenter) presenter;
        }

    }
}

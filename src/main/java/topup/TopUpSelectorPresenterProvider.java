package topup;

import java.util.ArrayList;
import java.util.List;

import app.cardflow.SelectorPresenter;
import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class TopUpSelectorPresenterProvider extends h_2<TopUpSelectorFragment> {
    @Override
    public List<a_2<TopUpSelectorFragment>> a() {
        final List<a_2<TopUpSelectorFragment>> fields = new ArrayList<>(1);
        fields.add(new SelectorPresenterField());
        return fields;
    }

    /**
     * Gets the SelectorPresenter from resolvePresenter and writes it to target.presenter. The
     * class passed to super and the cast type must stay the same.
     */
    public class SelectorPresenterField extends a_2<TopUpSelectorFragment> {
        public SelectorPresenterField() {
            super("presenter", b_2.LOCAL, null, SelectorPresenter.class);
        }

        @Override
        public d_2<?> e(TopUpSelectorFragment target) {
            return target.resolvePresenter();
        }

        @Override
        public void a(TopUpSelectorFragment target, d_2 presenter) {
            target.presenter = (SelectorPresenter) presenter;
        }

    }
}

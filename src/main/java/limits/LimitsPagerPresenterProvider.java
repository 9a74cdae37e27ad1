package limits;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class LimitsPagerPresenterProvider extends h_2<LimitsPagerFragment> {
     @Override
    public List<a_2<LimitsPagerFragment>> a() {
        final List<a_2<LimitsPagerFragment>> fields = new ArrayList<>(1);
        fields.add(new LimitsPresenterField());
        return fields;
    }

    /**
     * Gets the LimitsPresenter from createPresenter and stores it in presenter. The class given to
     * super must match that cast.
     */
    public class LimitsPresenterField extends a_2<LimitsPagerFragment> {
        public LimitsPresenterField() {
            super("presenter", b_2.LOCAL, null, LimitsPresenter.class);
        }

        @Override
        public d_2<?> e(LimitsPagerFragment target) {
            return target.createPresenter();
        }

        @Override
        public void a(LimitsPagerFragment target, d_2 presenter) {
            target.presenter = (LimitsPresenter) presenter;
        }

    }
}

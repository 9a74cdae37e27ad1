package app.changephone;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



/**
 * Registers exactly one presenter binding for ChangePhoneFragment, which is why the list starts
 * with capacity 1.
 */
public class PresenterModule extends PresenterBinder<ChangePhoneFragment> {
  @Override
  public List<PresenterField<? super ChangePhoneFragment>> getPresenterFields() {
    List<PresenterField<? super ChangePhoneFragment>> result = new ArrayList<>(1);
    result.add(new PresenterBinding());
    return result;
  }

  public class PresenterBinding extends PresenterField<ChangePhoneFragment> {
    public PresenterBinding() {
      // The field name is "presenter", the scope is LOCAL and the tag is null; the class given
      // here must match the cast in bind.
      super("presenter", null, ChangePhonePresenter.class);
    }

    @Override
    public void bind(ChangePhoneFragment component, MvpPresenter presenter) {
      // A presenter that is not a ChangePhonePresenter fails here with ClassCastException.
      component.presenter = (ChangePhonePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ChangePhoneFragment component) {
      return component.providePresenter();
    }
  }
}

package app.changephone;

import java.util.ArrayList;
import java.util.List;

import p0.Presenter;
import p0.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Registers exactly one presenter binding for ChangePhoneFragment, which is why the list starts
 * with capacity 1.
 */
public class PresenterModule extends PresenterProvider<ChangePhoneFragment> {
  @Override
  public List<PresenterField<ChangePhoneFragment>> getBindings() {
    List<PresenterField<ChangePhoneFragment>> result = new ArrayList<>(1);
    result.add(new PresenterBinding());
    return result;
  }

  public class PresenterBinding extends PresenterField<ChangePhoneFragment> {
    public PresenterBinding() {
      // The field name is "presenter", the scope is LOCAL and the tag is null; the class given
      // here must match the cast in injectPresenter.
      super("presenter", PresenterScope.LOCAL, null, ChangePhonePresenter.class);
    }

    @Override
    public void injectPresenter(ChangePhoneFragment component, Presenter presenter) {
      // A presenter that is not a ChangePhonePresenter fails here with ClassCastException.
      component.presenter = (ChangePhonePresenter) presenter;
    }

    @Override
    public Presenter<?> getPresenter(ChangePhoneFragment component) {
      return component.resolvePresenter();
    }
  }
}

/*
 * Moxy view state for ChangePhoneView that records each view call as a command before forwarding
 * it. Every interface method builds a command holding its arguments, passes it to
 * viewCommands.beforeApply, then calls the same method on each attached view and finishes with
 * viewCommands.afterApply. When no view is attached, the command only reaches viewCommands, and
 * its apply can later repeat the original call with the stored arguments.
 */
package app.changephone;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Set;


import listupdate.AppendListUpdater;
import listupdate.RemovingListUpdater;

/**
 * The views set and the viewCommands queue are inherited from the base class; this class only adds
 * one command per view method.
 */
public class MultiViewProxy extends app.base.MessageViewState<ChangePhoneView> implements ChangePhoneView {
  @Override
  public void setLoading(boolean loading) {
    ShowProgressCommand event = new ShowProgressCommand(loading);
    // beforeApply runs before any view is touched, so the command reaches viewCommands even when
    // no view is attached.
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    // With a null or empty views set, both the loop and afterApply are skipped, and the command is
    // left only with viewCommands.
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setLoading(loading);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void showCountryPicker() {
    // showCountryPicker is paired with ShowCaptchaCommand, tagged showCaptcha, whose apply calls
    // showCountryPicker again.
    ShowCaptchaCommand event = new ShowCaptchaCommand();
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.showCountryPicker();
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setPhoneError(String error) {
    ShowErrorCommand event = new ShowErrorCommand(error);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setPhoneError(error);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    // setSubmitEnabled travels as EnableGetCodeButtonCommand.
    EnableGetCodeButtonCommand event = new EnableGetCodeButtonCommand(enabled);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setSubmitEnabled(enabled);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setPhoneInputEnabled(boolean enabled) {
    EnablePhoneInputCommand event = new EnablePhoneInputCommand(enabled);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setPhoneInputEnabled(enabled);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setPhonePrefix(String prefix) {
    // setPhonePrefix records a ShowDialCodeCommand tagged showDialCode.
    ShowDialCodeCommand event = new ShowDialCodeCommand(prefix);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setPhonePrefix(prefix);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setButtonText(String country) {
    // setButtonText travels as ShowCountryCommand, which keeps the text in its country field.
    ShowCountryCommand event = new ShowCountryCommand(country);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setButtonText(country);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  @Override
  public void setCountryFormat(String countryCode, String mask) {
    // Both strings go into one command, so a replay restores the code and the mask together, in
    // the same argument order.
    SetCountryCodeAndMaskCommand event = new SetCountryCodeAndMaskCommand(countryCode, mask);
    viewCommands.beforeApply(event);
    Set<ChangePhoneView> currentViews = views;
    if (currentViews != null && !currentViews.isEmpty()) {
      for (ChangePhoneView view : views) {
        view.setCountryFormat(countryCode, mask);
      }
      viewCommands.afterApply(event);
      return;
    }
  }

  /**
   * Each nested command stores the arguments of one view method in final fields, and its apply
   * hands them back to that method, so the same call can be repeated on any view.
   */
  public class ShowProgressCommand extends ViewCommand<ChangePhoneView> {
    public final boolean show;

    ShowProgressCommand(boolean show) {
      // The string tag and updater class go to ViewCommand, and every command in this class uses
      // a distinct tag.
      super("showProgress", AppendListUpdater.class);
      this.show = show;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setLoading(show);
    }
  }

  /**
   * Holds the text passed to setPhoneError exactly as given, including null.
   */
  public class ShowErrorCommand extends ViewCommand<ChangePhoneView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", AppendListUpdater.class);
      this.message = message;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setPhoneError(message);
    }
  }

  public class ShowCountryCommand extends ViewCommand<ChangePhoneView> {
    public final String country;

    ShowCountryCommand(String country) {
      super("showCountry", AppendListUpdater.class);
      this.country = country;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setButtonText(country);
    }
  }

  /**
   * It takes no arguments and so has no fields; apply only repeats showCountryPicker.
   */
  public class ShowCaptchaCommand extends ViewCommand<ChangePhoneView> {
    ShowCaptchaCommand() {
      super("showCaptcha", AppendListUpdater.class);
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.showCountryPicker();
    }
  }

  /**
   * apply repeats setPhoneInputEnabled with the stored flag, under the tag enablePhoneInput.
   */
  public class EnablePhoneInputCommand extends ViewCommand<ChangePhoneView> {
    public final boolean enabled;

    EnablePhoneInputCommand(boolean enabled) {
      super("enablePhoneInput", AppendListUpdater.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setPhoneInputEnabled(enabled);
    }
  }

  public class ShowDialCodeCommand extends ViewCommand<ChangePhoneView> {
    public final String dialCode;

    ShowDialCodeCommand(String dialCode) {
      // This is the only command here built with RemovingListUpdater; all the others use
      // AppendListUpdater, so a change to either updater affects the dial code differently from
      // the rest.
      super("showDialCode", RemovingListUpdater.class);
      this.dialCode = dialCode;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setPhonePrefix(dialCode);
    }
  }

  /**
   * Tagged enableGetCodeBtn; apply calls setSubmitEnabled with the stored flag.
   */
  public class EnableGetCodeButtonCommand extends ViewCommand<ChangePhoneView> {
    public final boolean enabled;

    EnableGetCodeButtonCommand(boolean enabled) {
      super("enableGetCodeBtn", AppendListUpdater.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setSubmitEnabled(enabled);
    }
  }

  public class SetCountryCodeAndMaskCommand extends ViewCommand<ChangePhoneView> {
    public final String countryCode;

    public final String mask;

    SetCountryCodeAndMaskCommand(String countryCode, String mask) {
      super("setCountryCodeAndMask", AppendListUpdater.class);
      this.countryCode = countryCode;
      this.mask = mask;
    }

    @Override
    public void apply(ChangePhoneView view) {
      view.setCountryFormat(countryCode, mask);
    }
  }
}

package limits;

import java.util.List;

import items.ListItem;
import r0.a_2;

/**
 * Forwards each LimitsView call to every attached view, and wraps the call in a matching event
 * object.
 */
public class ChangePhonePresenter  extends a_2<LimitsView> implements LimitsView {
    @Override
    public void showLimitsWithError(List<? extends ListItem> limits) {
        ChangePhonePresenter.ShowLimitsWithErrorEvent event = new ChangePhonePresenter.ShowLimitsWithErrorEvent(limits);
        // a.b runs before the no-view check, so it sees the event even when no view is attached.
        // a.a below runs only after at least one view got the call.
        a.b(event);
        if (b == null || b.isEmpty())
            return;
        for (LimitsView view : b) {
            view.showLimitsWithError(limits);
        }
        a.a(event);
    }

    @Override
    public void showProgress(boolean show, boolean cancelable) {
        ChangePhonePresenter.ShowProgressEvent event = new ChangePhonePresenter.ShowProgressEvent(show, cancelable);
        a.b(event);
        if (b == null || b.isEmpty())
            return;
        for (LimitsView view : b) {
            view.showProgress(show, cancelable);
        }
        a.a(event);
    }

    @Override
    public void showLimits(List<? extends ListItem> limits) {
        ChangePhonePresenter.ShowLimitsEvent event = new ChangePhonePresenter.ShowLimitsEvent(limits);
        a.b(event);
        if (b == null || b.isEmpty())
            return;
        for (LimitsView view : b) {
            view.showLimits(limits);
        }
        a.a(event);
    }

    public class ShowLimitsWithErrorEvent extends r0.b_2<LimitsView> {
        /**
         * Keeps the caller's list reference as passed, so later changes to that list show up when
         * the event replays.
         */
        public final List<? extends ListItem> limits;

        ShowLimitsWithErrorEvent(List<? extends ListItem> limits) {
            // All three events here use s0.b_2, and each tag names the view method that a()
            // replays.
            super("showLimitsWithError", s0.b_2.class);
            this.limits = limits;
        }

        @Override
        public void a(LimitsView view) {
            view.showLimitsWithError(limits);
        }
    }
    public class ShowProgressEvent extends r0.b_2<LimitsView> {
        public final boolean show;
        public final boolean cancelable;

        ShowProgressEvent(boolean show, boolean cancelable) {
            super("showProgress", s0.b_2.class);
            this.show = show;
            this.cancelable = cancelable;
        }

        @Override
        public void a(LimitsView view) {
            view.showProgress(show, cancelable);
        }
    }
    public class ShowLimitsEvent extends r0.b_2<LimitsView> {
        public final List<? extends ListItem> limits;

        ShowLimitsEvent(List<? extends ListItem> limits) {
            super("showLimits", s0.b_2.class);
            this.limits = limits;
        }

        @Override
        public void a(LimitsView view) {
            view.showLimits(limits);
        }
    }
}

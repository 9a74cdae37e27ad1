/*
 * Turns each RedirectView call into a command object holding its arguments and records it with
 * viewCommands.beforeApply. If views are attached, it makes the same call on each of them and then
 * passes the command to afterApply. The two nested command classes store those arguments and
 * replay them on a single view through apply.
 */
package com.weldano.ui.redirect;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Set;


import listupdate.AppendListUpdater;

/**
 * Records view calls as commands and forwards them to the attached views.
 */
public class RedirectPresenter2 extends app.base.MessageViewState<RedirectView> implements RedirectView {
    @Override
    public void showTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);

        // With no attached views the method returns right after recording, so no view is called
        // and afterApply never sees this command.
        if (views == null || views.isEmpty()) {
            return;
        }

        for (RedirectView subscriber : views) {
            subscriber.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(boolean progress, String order_id) {
        ShowProgressCommand command = new ShowProgressCommand(progress,order_id);
        viewCommands.beforeApply(command);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (RedirectView subscriber : views) {
            subscriber.showProgress(progress,order_id);
        }
        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<RedirectView> {
        public final String title;

        ShowTitleCommand(String title) {
            // The first argument is the command's tag and the second is the strategy class Moxy
            // uses when it records the command.
            super("showTitle", AppendListUpdater.class);
            this.title = title;
        }

        @Override
        public void apply(RedirectView view) {
            view.showTitle(title);
        }
    }

    public class ShowProgressCommand extends ViewCommand<RedirectView> {
        public final boolean progress;
        public final String order_id;

        ShowProgressCommand(boolean progress, String order_id) {
            // Uses the same strategy class as the title command, so both calls are recorded the
            // same way.
            super("showProgress", AppendListUpdater.class);
            this.progress = progress;
            this.order_id = order_id;
        }

        @Override
        public void apply(RedirectView view) {
            view.showProgress(progress,order_id);
        }
    }
}

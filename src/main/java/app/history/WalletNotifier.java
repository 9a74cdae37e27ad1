/*
 * Passes each TransactionHistoryView call to the attached views and also hands it to viewCommands
 * as an event. The calls are the network state, the loading flag, the month, the feedback switch
 * and the item list. Every public method runs the same steps: build the event from its arguments,
 * call viewCommands.beforeApply, call the same method on each view, then call afterApply. Each
 * nested event keeps its arguments in public final fields so that apply can repeat the call on a
 * view it is given. Every event here is built with AppendListUpdater as its second constructor
 * argument.
 */
package app.history;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

import java.util.List;
import java.util.Set;

import app.api2.NetworkState;
import com.xwray.groupie.Group;

/**
 * Each TransactionHistoryView call is handed to every view in views and wrapped in an event whose a(v)
 * repeats it. viewCommands.beforeApply always sees the event, and viewCommands.afterApply only does when views has at least one view.
 */
public class WalletNotifier extends app.base.BaseViewState<TransactionHistoryView> implements TransactionHistoryView {

    @Override
    public void showState(NetworkState state) {
        // The event is built before any view is touched, so viewCommands gets it whether or not
        // views are attached.
        NetworkStateEvent event = new NetworkStateEvent(state);
        viewCommands.beforeApply(event);
        // If views is null or empty, the loop is skipped and the call lives on only in the event
        // handed to viewCommands.
        Set<TransactionHistoryView> local = views;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : views) {
                v.showState(state);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // EmptyViewEvent keeps the loading flag in its field named visible, and a later apply
        // passes it to setLoading.
        EmptyViewEvent event = new EmptyViewEvent(loading);
        viewCommands.beforeApply(event);
        Set<TransactionHistoryView> local = views;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : views) {
                v.setLoading(loading);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setMonth(String month) {
        // The month string is stored exactly as given, null included, and is replayed unchanged.
        MonthEvent event = new MonthEvent(month);
        viewCommands.beforeApply(event);
        Set<TransactionHistoryView> local = views;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : views) {
                v.setMonth(month);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setFeedbackEnabled(boolean enabled) {
        // ZhDescriptorEvent replays setFeedbackEnabled with this same flag.
        ZhDescriptorEvent event = new ZhDescriptorEvent(enabled);
        viewCommands.beforeApply(event);
        Set<TransactionHistoryView> local = views;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : views) {
                v.setFeedbackEnabled(enabled);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void showItems(List<? extends Group> list) {
        // The event keeps the list reference itself, not a copy, so a later apply passes the very
        // same list object to showItems.
        TransactionListEvent event = new TransactionListEvent(list);
        viewCommands.beforeApply(event);
        Set<TransactionHistoryView> local = views;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : views) {
                v.showItems(list);
            }
            viewCommands.afterApply(event);
        }
    }

    /**
     * Tag "showTransactionList"; apply replays showItems with the stored list.
     */
    public class TransactionListEvent extends ViewCommand<TransactionHistoryView> {
        public final List<? extends Group> transactions;

        TransactionListEvent(List<? extends Group> transactions) {
            super("showTransactionList", AppendListUpdater.class);
            this.transactions = transactions;
        }

        @Override
        public void apply(TransactionHistoryView v) {
            v.showItems(transactions);
        }
    }

    /**
     * Tag "showNetworkState"; apply passes the stored NetworkState to showState.
     */
    public class NetworkStateEvent extends ViewCommand<TransactionHistoryView> {
        public final NetworkState state;

        NetworkStateEvent(NetworkState state) {
            super("showNetworkState", AppendListUpdater.class);
            this.state = state;
        }

        @Override
        public void apply(TransactionHistoryView v) {
            v.showState(state);
        }
    }

    /**
     * Tag "showEmptyView"; apply calls setLoading, not a method named after the tag.
     */
    public class EmptyViewEvent extends ViewCommand<TransactionHistoryView> {
        public final boolean visible;

        EmptyViewEvent(boolean visible) {
            super("showEmptyView", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void apply(TransactionHistoryView v) {
            v.setLoading(visible);
        }
    }

    /**
     * Tag "showMonth"; apply calls setMonth with the stored string.
     */
    public class MonthEvent extends ViewCommand<TransactionHistoryView> {
        public final String month;

        MonthEvent(String month) {
            super("showMonth", AppendListUpdater.class);
            this.month = month;
        }

        @Override
        public void apply(TransactionHistoryView v) {
            v.setMonth(month);
        }
    }

    /**
     * Tag "showZhDescriptor"; apply calls setFeedbackEnabled with the stored flag.
     */
    public class ZhDescriptorEvent extends ViewCommand<TransactionHistoryView> {
        public final boolean enabled;

        ZhDescriptorEvent(boolean enabled) {
            super("showZhDescriptor", AppendListUpdater.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TransactionHistoryView v) {
            v.setFeedbackEnabled(enabled);
        }
    }

}

package app.history;

import java.util.List;
import java.util.Set;

import app.api2.NetworkState;
import app.items.ListItem;

/**
 * Each TransactionHistoryView call is handed to every view in b and wrapped in an event whose a(v)
 * repeats it. a.b always sees the event, and a.a only does when b has at least one view.
 */
public class WalletNotifier extends r0.a_2<TransactionHistoryView> implements TransactionHistoryView {

    @Override
    public void showNetworkState(NetworkState state) {
        NetworkStateEvent event = new NetworkStateEvent(state);
        a.b(event);
        Set<TransactionHistoryView> local = b;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : b) {
                v.showNetworkState(state);
            }
            a.a(event);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        EmptyViewEvent event = new EmptyViewEvent(loading);
        a.b(event);
        Set<TransactionHistoryView> local = b;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : b) {
                v.setLoading(loading);
            }
            a.a(event);
        }
    }

    @Override
    public void setMonth(String month) {
        MonthEvent event = new MonthEvent(month);
        a.b(event);
        Set<TransactionHistoryView> local = b;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : b) {
                v.setMonth(month);
            }
            a.a(event);
        }
    }

    @Override
    public void setFeedbackEnabled(boolean enabled) {
        ZhDescriptorEvent event = new ZhDescriptorEvent(enabled);
        a.b(event);
        Set<TransactionHistoryView> local = b;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : b) {
                v.setFeedbackEnabled(enabled);
            }
            a.a(event);
        }
    }

    /**
     * The list reference is passed through without a copy, both to the views and into the event.
     */
    @Override
    public void showItems(List<? extends ListItem> list) {
        TransactionListEvent event = new TransactionListEvent(list);
        a.b(event);
        Set<TransactionHistoryView> local = b;
        if (local != null && !local.isEmpty()) {
            for (TransactionHistoryView v : b) {
                v.showItems(list);
            }
            a.a(event);
        }
    }

    /**
     * Tag showTransactionList. The event holds the caller's list itself, so changes made to that
     * list later appear when it is repeated.
     */
    public class TransactionListEvent extends r0.b_2<TransactionHistoryView> {
        public final List<? extends ListItem> transactions;

        TransactionListEvent(List<? extends ListItem> transactions) {
            super("showTransactionList", s0.b_2.class);
            this.transactions = transactions;
        }

        @Override
        public void a(TransactionHistoryView v) {
            v.showItems(transactions);
        }
    }

    public class NetworkStateEvent extends r0.b_2<TransactionHistoryView> {
        public final NetworkState state;

        NetworkStateEvent(NetworkState state) {
            super("showNetworkState", s0.b_2.class);
            this.state = state;
        }

        @Override
        public void a(TransactionHistoryView v) {
            v.showNetworkState(state);
        }
    }

    /**
     * Tagged "showEmptyView", yet it repeats setLoading with the stored flag.
     */
    public class EmptyViewEvent extends r0.b_2<TransactionHistoryView> {
        public final boolean visible;

        EmptyViewEvent(boolean visible) {
            super("showEmptyView", s0.b_2.class);
            this.visible = visible;
        }

        @Override
        public void a(TransactionHistoryView v) {
            v.setLoading(visible);
        }
    }

    /**
     * Tag showMonth. The month string is stored exactly as given, null included.
     */
    public class MonthEvent extends r0.b_2<TransactionHistoryView> {
        public final String month;

        MonthEvent(String month) {
            super("showMonth", s0.b_2.class);
            this.month = month;
        }

        @Override
        public void a(TransactionHistoryView v) {
            v.setMonth(month);
        }
    }

    /**
     * Tagged "showZhDescriptor", yet it repeats setFeedbackEnabled with the stored flag.
     */
    public class ZhDescriptorEvent extends r0.b_2<TransactionHistoryView> {
        public final boolean enabled;

        ZhDescriptorEvent(boolean enabled) {
            super("showZhDescriptor", s0.b_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(TransactionHistoryView v) {
            v.setFeedbackEnabled(enabled);
        }
    }

}

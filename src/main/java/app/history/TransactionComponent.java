package app.history;

import moxy.viewstate.MvpViewState;

import app.base.MessageView;

/**
 * Declares no members, so every MessageView method comes from MessageViewState.
 */
public class TransactionComponent extends app.base.MessageViewState<MessageView> implements MessageView {

}

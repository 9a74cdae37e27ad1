package app.history;

import moxy.viewstate.MvpViewState;

import app.base.MessageView;

/**
 * Declares no members, so every MessageView method comes from MvpViewState or interface defaults.
 */
public class TransactionComponent extends MvpViewState<Object> implements MessageView {

}

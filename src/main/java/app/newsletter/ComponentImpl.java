package app.newsletter;

import moxy.viewstate.MvpViewState;

import app.base.MessageView;

/**
 * Declares no members, so every MessageView method comes from MvpViewState or interface defaults.
 */
public class ComponentImpl extends MvpViewState<Object> implements MessageView {

}

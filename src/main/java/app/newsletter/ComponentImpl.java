package app.newsletter;

import app.base.MessageView;

/**
 * Declares no members, so every MessageView method comes from r0.a_2 or interface defaults.
 */
public class ComponentImpl extends r0.a_2<Object> implements MessageView {

}

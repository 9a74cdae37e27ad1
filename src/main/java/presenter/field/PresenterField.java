/*
 * Describes one presenter field in a container type. It keeps the field's name, scope, tag and
 * presenter class, and leaves to subclasses how a presenter is found for a container and bound
 * into it.
 */
package presenter.field;

import moxy.MvpPresenter;


public abstract class PresenterField<PresentersContainer> {
    protected final String name;
    protected final PresenterScope scope;
    protected final String tag;
    protected final Class<? extends MvpPresenter<?>> presenterClass;

    protected PresenterField(String name, PresenterScope scope, String tag, Class<? extends MvpPresenter<?>> presenterClass) {
        this.name = name;
        this.scope = scope;
        this.tag = tag;
        this.presenterClass = presenterClass;
    }

    public Class<? extends MvpPresenter<?>> getPresenterClass() {
        return this.presenterClass;
    }

    public PresenterScope getScope() {
        return this.scope;
    }

    /**
     * The container argument is not used, so every container gets the same stored name.
     */
    public String getName(PresentersContainer presentersContainer) {
        return name;
    }

    public abstract void bindPresenter(PresentersContainer presentersContainer, MvpPresenter presenter);

    public abstract MvpPresenter<?> findPresenter(PresentersContainer presentersContainer);
}

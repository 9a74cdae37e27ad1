/*
 * Dagger factory for ModuleHelper that needs no inputs; one shared factory instance returns a new
 * ModuleHelper from every get().
 */
package modules;

import dagger.internal.Factory;

public final class ModuleFactory implements Factory<ModuleHelper> {
    public static ModuleFactory create() {
        return ModuleFactory.Holder.INSTANCE;
    }

    public static ModuleHelper newInstance() {
        return new ModuleHelper();
    }

    @Override
    public ModuleHelper get() {
        return newInstance();
    }

    /**
     * The holder class defers creating INSTANCE until create() first touches it.
     */
    private static final class Holder {
        private static final ModuleFactory INSTANCE = new ModuleFactory();
    }
}

package com.elretro;

/**
 * Injection works on an app instance that has already been constructed, never creates one.
 */
public interface ElretroApp_GeneratedInjector {
    /** Injecte les membres @Inject de {@code app}. */
    void injectElretroApp(ElretroApp app);
}

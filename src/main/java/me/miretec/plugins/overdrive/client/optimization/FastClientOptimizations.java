/*
 * Holds the constant switch, always true, that the entity render mixin reads before it tries
 * distance culling.
 */
package me.miretec.plugins.overdrive.client.optimization;

public final class FastClientOptimizations {
    public static final boolean TURBO_ENTITIES_ENABLED = true;

    private FastClientOptimizations() {
    }

    public static boolean turboEntitiesEnabled() {
        return TURBO_ENTITIES_ENABLED;
    }
}

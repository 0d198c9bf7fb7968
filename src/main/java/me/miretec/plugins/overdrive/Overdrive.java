/*
 * Serves as the common mod entry point; its initializer runs no setup of its own.
 */
package me.miretec.plugins.overdrive;

import net.fabricmc.api.ModInitializer;

public class Overdrive implements ModInitializer {

    @Override
    public void onInitialize() {
        // Optimizations live in the Java code and activate through Fabric mixins.
    }
}

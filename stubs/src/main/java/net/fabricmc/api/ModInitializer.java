/*
 * Stand-in for the Fabric API's common mod entrypoint.
 */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}

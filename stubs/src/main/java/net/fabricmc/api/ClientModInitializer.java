/*
 * Stand-in for the Fabric API's client mod entrypoint.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

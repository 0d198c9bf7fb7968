/*
 * Serves as the client mod entry point; its initializer registers nothing, so client behaviour
 * comes only from mixins.
 */
package me.miretec.plugins.overdrive.client;

import net.fabricmc.api.ClientModInitializer;

public class OverdriveClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Client optimizations live in the Java code and activate through Fabric mixins.
    }
}

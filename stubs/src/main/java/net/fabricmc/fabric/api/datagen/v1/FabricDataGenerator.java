/*
 * Stand-in for the Fabric API's data generator: it hands out packs and keeps them, each with the
 * providers it holds, so a data-generation run can report what was set up.
 */
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return List.copyOf(packs);
    }

    public static final class Pack {
        private final List<Object> providers = new ArrayList<>();

        public int providerCount() {
            return providers.size();
        }
    }
}

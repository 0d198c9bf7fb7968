/*
 * Checks that ModLoader starts the mod. Launch must return one Overdrive and then one
 * OverdriveClient entrypoint instance, in that order. A newly built experience orb must implement
 * the mixin accessor interface. A data-generation run must give exactly one pack, holding no
 * providers.
 */
package me.miretec.plugins.overdrive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.miretec.plugins.overdrive.client.OverdriveClient;
import me.miretec.plugins.overdrive.mixin.ExperienceOrbAccessor;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.loader.ModLoader;

class LoadingTest {

    @Test
    void loaderCallsTheModsEntrypointsAndWeavesItsMixins() {
        assertEquals(List.of(Overdrive.class, OverdriveClient.class),
                ModLoader.launch().stream().map(Object::getClass).toList());
        assertTrue(new ExperienceOrb(new Level(false), 0, 0, 0, 1) instanceof ExperienceOrbAccessor);

        List<FabricDataGenerator.Pack> packs = ModLoader.runDataGeneration();
        assertEquals(1, packs.size());
        assertEquals(0, packs.get(0).providerCount());
    }
}

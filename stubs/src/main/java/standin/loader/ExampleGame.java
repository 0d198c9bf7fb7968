/*
 * Stand-in for the game itself, as one short example: it loads the mod through ModLoader (started
 * as the agent with client, server or datagen), then does once what the game would do so each
 * hooked method runs, and prints what came back.
 */
package standin.loader;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelDispatcher.MultiPartDefinition;
import net.minecraft.client.renderer.block.dispatch.multipart.KeyValueCondition;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ExampleGame {
    private ExampleGame() {
    }

    public static void main(String[] args) {
        if (ModLoader.mode().equals("datagen")) {
            List<FabricDataGenerator.Pack> packs = ModLoader.runDataGeneration();
            System.out.println("Data generation: " + packs.size() + " pack(s), providers per pack: "
                    + packs.stream().map(FabricDataGenerator.Pack::providerCount).toList());
            return;
        }
        System.out.println("Side " + ModLoader.mode() + ", entrypoints called: "
                + ModLoader.launch().stream().map(e -> e.getClass().getSimpleName()).toList());

        // The server (on a client, its built-in one) ticks three orbs five times.
        Level server = new Level(false);
        List<ExperienceOrb> orbs = List.of(new ExperienceOrb(server, 0, 64, 0, 3),
                new ExperienceOrb(server, 0.5, 64, 0, 4), new ExperienceOrb(server, 20, 64, 0, 5));
        orbs.forEach(server::addFreshEntity);
        for (int tick = 0; tick < 5; tick++) {
            // Ticked by hand from this list, while in the game the level ticks the entities it
            // holds.
            orbs.stream().filter(Entity::isAlive).forEach(Entity::tick);
        }
        for (ExperienceOrb orb : orbs) {
            System.out.println("Orb at x=" + orb.position().x() + ": value " + orb.getValue()
                    + (orb.isAlive() ? ", remains" : ", merged away"));
        }
        if (!ModLoader.isClient()) {
            return;
        }

        // The client asks its render dispatcher about a few items along the x axis.
        Level client = new Level(true);
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        dispatcher.camera = new Camera(null, new Vec3(0, 64, 0));
        Frustum frustum = new Frustum(new AABB(-200, 0, -200, 200, 256, 200));
        for (double x : new double[] {10, 60, 300}) {
            for (boolean glowing : new boolean[] {false, true}) {
                ItemEntity item = new ItemEntity(client, x, 64, 0);
                item.setGlowingTag(glowing);
                System.out.println("Draw " + (glowing ? "glowing " : "") + "item at " + x + " blocks: "
                        + dispatcher.shouldRender(item, frustum, 0, 64, 0, 1.0F));
            }
        }

        // The client loads one multipart block model.
        Property<String> facing = new Property<>("facing", "north", "south");
        Function<Boolean, KeyValueCondition> north = negated -> new KeyValueCondition(Map.of("facing",
                new KeyValueCondition.Terms(List.of(new KeyValueCondition.Term("north", negated)))));
        List<Predicate<BlockState>> predicates = new MultiPartDefinition(
                List.of(north.apply(false), north.apply(false), north.apply(true)))
                .instantiate(new Block(facing).getStateDefinition()).predicates();
        System.out.println("Multipart predicates: facing=north twice shared " + (predicates.get(0) == predicates.get(1))
                + ", facing=!north shared with them " + (predicates.get(2) == predicates.get(0)));
    }
}

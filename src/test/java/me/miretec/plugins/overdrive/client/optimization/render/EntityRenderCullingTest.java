/*
 * Checks distance culling in the dispatcher's shouldRender, which in the stubs only tests the box
 * against the frustum. The frustum here is a 1000-block cube around the origin, so a false at 50
 * or 100 blocks is expected to come from distance culling. Entities stand on the x axis, and
 * priorityFor is also checked directly.
 */
package me.miretec.plugins.overdrive.client.optimization.render;

import static me.miretec.plugins.overdrive.client.optimization.render.EntityRenderCullingRules.EntityRenderPriority.*;
import static me.miretec.plugins.overdrive.client.optimization.render.EntityRenderCullingRules.priorityFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EntityRenderCullingTest {
    private final Level level = new Level(true);
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();

    /**
     * Places the entity at x on the axis. The camera coordinates passed are the origin.
     */
    private boolean draws(Entity entity, double x) {
        entity.setPos(x, 0, 0);
        return dispatcher.shouldRender(entity, new Frustum(new AABB(-500, -500, -500, 500, 500, 500)), 0, 0, 0, 1);
    }

    private ItemEntity item() {
        return new ItemEntity(level, 0, 0, 0);
    }

    private Entity mob(MobCategory category) {
        return new Entity(new EntityType<>(category, 1, 1), level);
    }

    @Test
    void farLowPriorityEntitiesAreNotDrawn() {
        dispatcher.camera = new Camera(null, new Vec3(0, 0, 0));
        // An item is dropped at 50 blocks but kept at 48, so the item cutoff lies between the two.
        assertFalse(draws(item(), 50));
        assertTrue(draws(item(), 48));
        assertFalse(draws(new ExperienceOrb(level, 0, 0, 0, 1), 50));
        // At 100 blocks, a plain entity is expected to be drawn only for MONSTER or MISC.
        for (MobCategory category : MobCategory.values()) {
            assertEquals(category == MobCategory.MONSTER || category == MobCategory.MISC, draws(mob(category), 100));
        }
        // Players and projectiles stay drawn at 100 blocks, though both types here are MISC.
        assertTrue(draws(new Player(level), 100));
        assertTrue(draws(new Projectile(new EntityType<>(MobCategory.MISC, 1, 1), level), 100));
    }

    @Test
    void exemptOrUncheckedEntitiesGoOnToTheFrustumTest() {
        ItemEntity own = item();
        // An entity that the camera follows is exempt.
        dispatcher.camera = new Camera(own, new Vec3(0, 0, 0));
        assertTrue(draws(own, 100));
        ItemEntity glowing = item();
        glowing.setGlowingTag(true);
        assertTrue(draws(glowing, 100));
        // Glowing exempts an entity from distance only. At 1000 blocks it lies outside the
        // frustum.
        assertFalse(draws(glowing, 1000));
        ItemEntity named = item();
        named.setCustomName("named");
        // A custom name alone does not exempt an entity, but a visible one does.
        assertFalse(draws(named, 100));
        named.setCustomNameVisible(true);
        assertTrue(draws(named, 100));
        ItemEntity carrier = item();
        ItemEntity rider = item();
        // Riding exempts both the vehicle and its passenger.
        rider.startRiding(carrier);
        assertTrue(draws(carrier, 100));
        assertTrue(draws(rider, 100));
        // With no camera, the distance check is skipped.
        dispatcher.camera = null;
        assertTrue(draws(item(), 100));
    }

    @Test
    void priorityTakesTheFirstMatchAndExactCategoryNames() {
        // The first true flag decides. With all flags set it gives PLAYER; with the first one
        // clear it gives PROJECTILE.
        assertEquals(PLAYER, priorityFor(true, true, true, true, "CREATURE"));
        assertEquals(PROJECTILE, priorityFor(false, true, true, true, "CREATURE"));
        assertEquals(NORMAL, priorityFor(false, false, false, false, null));
        // Category names must match exactly, so lowercase falls back to NORMAL, as null does.
        assertEquals(NORMAL, priorityFor(false, false, false, false, "creature"));
    }
}

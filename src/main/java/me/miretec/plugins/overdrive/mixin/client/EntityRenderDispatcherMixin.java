/*
 * Adds distance culling for low-priority entities ahead of the client's per-entity render check.
 * Before shouldRender runs, it gathers whether the entity is the camera's own, its squared
 * distance from the camera, and its glow, visible name and passenger flags. It maps the entity's
 * class and spawn category to a priority and asks EntityRenderCullingRules whether to cull. When
 * the answer is to cull, the call is cancelled with false; otherwise the original check, frustum
 * test included, runs unchanged.
 */
package me.miretec.plugins.overdrive.mixin.client;

import me.miretec.plugins.overdrive.client.optimization.FastClientOptimizations;
import me.miretec.plugins.overdrive.client.optimization.render.EntityRenderCullingRules;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {
    @Shadow
    public Camera camera;

    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private <E extends Entity> void overdrive$cullDistantEntities(
            E entity,
            Frustum frustum,
            double x,
            double y,
            double z,
            float tickProgress,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // With the switch off or no camera assigned yet, the original check runs untouched.
        if (!FastClientOptimizations.turboEntitiesEnabled() || camera == null) {
            return;
        }

        // The camera's own entity is matched by reference, so it is always exempt from culling.
        boolean cameraEntity = entity == camera.entity();
        double distanceSquared = camera.position().distanceToSqr(entity.position());
        // A custom name exempts the entity only when it is also set to be shown.
        boolean visibleCustomName = entity.hasCustomName() && entity.isCustomNameVisible();

        if (EntityRenderCullingRules.shouldCull(
                overdrive$priority(entity),
                distanceSquared,
                cameraEntity,
                entity.isCurrentlyGlowing(),
                visibleCustomName,
                !entity.getPassengers().isEmpty(),
                entity.isPassenger()
        )) {
            // Setting a return value on this cancellable HEAD injection ends shouldRender with
            // false before its frustum test runs.
            cir.setReturnValue(false);
        }
    }

    /**
     * Passes the enum name of the entity type's spawn category, which the rules compare against
     * fixed strings.
     */
    private static EntityRenderCullingRules.EntityRenderPriority overdrive$priority(Entity entity) {
        return EntityRenderCullingRules.priorityFor(
                entity instanceof Player,
                entity instanceof Projectile,
                entity instanceof ItemEntity,
                entity instanceof ExperienceOrb,
                entity.getType().getCategory().name()
        );
    }
}

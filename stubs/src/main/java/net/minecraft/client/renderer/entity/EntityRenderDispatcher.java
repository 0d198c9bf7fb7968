/*
 * Stand-in for the game's entity render dispatcher, with no renderer behind it: it only answers
 * whether an entity is to be drawn, by a frustum test of its box.
 */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public Camera camera;

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double x, double y, double z,
                                                   float tickProgress) {
        return frustum.isVisible(entity.getBoundingBox());
    }
}

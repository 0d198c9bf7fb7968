/*
 * Stand-in for the game's camera: where it stands and the entity it follows.
 */
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Entity entity;
    private final Vec3 position;

    public Camera(Entity entity, Vec3 position) {
        this.entity = entity;
        this.position = position;
    }

    public Entity entity() {
        return entity;
    }

    public Vec3 position() {
        return position;
    }
}

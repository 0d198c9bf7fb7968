/*
 * Stand-in for the game's entity: a position and a box in a level, removal, and the name, glow and
 * riding state that rendering reads.
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean removed;
    private String customName;
    private boolean customNameVisible;
    private boolean glowing;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Empty here, unlike the game, whose Entity.tick runs the entity's base tick.
     */
    public void tick() {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(position.x() - half, position.y(), position.z() - half,
                position.x() + half, position.y() + type.height, position.z() + half);
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isCurrentlyGlowing() {
        return glowing;
    }

    /**
     * Rides with no checks and no result, unlike the game, whose startRiding returns a boolean and
     * can refuse the ride.
     */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public List<Entity> getPassengers() {
        return Collections.unmodifiableList(passengers);
    }

    public boolean isPassenger() {
        return vehicle != null;
    }
}

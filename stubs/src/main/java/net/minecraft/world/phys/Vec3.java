/*
 * Stand-in for the game's 3D vector: a point in the world.
 */
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public double distanceToSqr(Vec3 other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
}

/*
 * Stand-in for the game's view frustum, with no renderer behind it: the visible volume is one
 * box, and a box is visible when it meets that volume.
 */
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private final AABB volume;

    public Frustum(AABB volume) {
        this.volume = volume;
    }

    public boolean isVisible(AABB box) {
        return volume.intersects(box);
    }
}

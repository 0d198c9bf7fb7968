/*
 * Decides whether the client may skip drawing an entity, working only from plain flags the caller
 * extracts. priorityFor classifies the entity, and shouldCull then hides only LOW_PRIORITY
 * entities beyond 48 blocks, unless one of its exemptions holds. Neither method touches game
 * objects, so both depend only on their arguments.
 */
package me.miretec.plugins.overdrive.client.optimization.render;

public final class EntityRenderCullingRules {
    public static final double LOW_PRIORITY_CULL_DISTANCE = 48.0;
    /**
     * Kept squared so callers compare without a square root: 48 squared is 2304, so an item at
     * squared distance 2500 (50 blocks) is culled, and one at exactly 2304 is not.
     */
    public static final double LOW_PRIORITY_CULL_DISTANCE_SQUARED =
            LOW_PRIORITY_CULL_DISTANCE * LOW_PRIORITY_CULL_DISTANCE;

    private EntityRenderCullingRules() {
    }

    public enum EntityRenderPriority {
        PLAYER,
        PROJECTILE,
        LOW_PRIORITY,
        NORMAL
    }

    public static boolean shouldCull(
            EntityRenderPriority priority,
            double distanceSquared,
            boolean cameraEntity,
            boolean glowing,
            boolean visibleCustomName,
            boolean hasPassengers,
            boolean passenger
    ) {
        // Any exemption keeps the entity drawn, whatever its priority or distance.
        if (cameraEntity || glowing || visibleCustomName || hasPassengers || passenger) {
            return false;
        }

        return priority == EntityRenderPriority.LOW_PRIORITY
                && distanceSquared > LOW_PRIORITY_CULL_DISTANCE_SQUARED;
    }

    public static EntityRenderPriority priorityFor(
            boolean player,
            boolean projectile,
            boolean itemEntity,
            boolean experienceOrb,
            String categoryName
    ) {
        // Checks run in order and the first match wins, so an entity flagged as both player and
        // item entity gets PLAYER and is never culled.
        if (player) {
            return EntityRenderPriority.PLAYER;
        }
        if (projectile) {
            return EntityRenderPriority.PROJECTILE;
        }
        if (itemEntity || experienceOrb || isLowPriorityCategory(categoryName)) {
            return EntityRenderPriority.LOW_PRIORITY;
        }
        return EntityRenderPriority.NORMAL;
    }

    /**
     * Names match exactly and case-sensitively; a null name matches nothing and returns false.
     */
    private static boolean isLowPriorityCategory(String categoryName) {
        return "CREATURE".equals(categoryName)
                || "AMBIENT".equals(categoryName)
                || "AXOLOTLS".equals(categoryName)
                || "UNDERGROUND_WATER_CREATURE".equals(categoryName)
                || "WATER_CREATURE".equals(categoryName)
                || "WATER_AMBIENT".equals(categoryName);
    }
}

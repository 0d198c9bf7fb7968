/*
 * Pure rules for clumping experience orbs: which ticks run a merge check, whether two orbs may
 * merge, and their combined value with overflow kept in check.
 */
package me.miretec.plugins.overdrive.optimization.xp;

public final class XpClumpingRules {

    public static final double MERGE_RADIUS = 1.0D;
    public static final int MERGE_INTERVAL_TICKS = 5;

    private XpClumpingRules() {
    }

    /**
     * Age 0 never checks; ages 5, 10, 15 do, so a check runs every fifth tick.
     */
    public static boolean shouldCheckThisTick(int age) {
        return age > 0 && age % MERGE_INTERVAL_TICKS == 0;
    }

    public static boolean canMerge(
            boolean sameEntity,
            boolean sourceRemoved,
            boolean targetRemoved,
            boolean sourceAlive,
            boolean targetAlive
    ) {
        return !sameEntity
                && !sourceRemoved
                && !targetRemoved
                && sourceAlive
                && targetAlive;
    }

    public static int mergedTotalValue(
            int sourceValue,
            int sourceCount,
            int targetValue,
            int targetCount
    ) {
        long mergedTotal = mergedTotalValueAsLong(sourceValue, sourceCount, targetValue, targetCount);
        // Clamps rather than wraps, e.g. value 1073741824 with count 2 gives 2147483648, returned
        // as 2147483647.
        return mergedTotal > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) mergedTotal;
    }

    public static boolean canRepresentMergedTotal(
            int sourceValue,
            int sourceCount,
            int targetValue,
            int targetCount
    ) {
        // True only when the exact sum fits an int, meaning mergedTotalValue would not clamp.
        return mergedTotalValueAsLong(sourceValue, sourceCount, targetValue, targetCount)
                <= Integer.MAX_VALUE;
    }

    private static long mergedTotalValueAsLong(
            int sourceValue,
            int sourceCount,
            int targetValue,
            int targetCount
    ) {
        // Negative values or counts count as zero, and the long cast keeps the product exact, e.g.
        // 70000 times 70000 is 4900000000.
        long sourceTotal = (long) Math.max(0, sourceValue) * Math.max(0, sourceCount);
        long targetTotal = (long) Math.max(0, targetValue) * Math.max(0, targetCount);
        return sourceTotal + targetTotal;
    }
}

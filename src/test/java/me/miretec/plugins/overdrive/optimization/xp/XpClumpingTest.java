/*
 * Checks experience orb merging, which the stub orb's tick cannot do itself because it only raises
 * the age. Orbs are added to a level at height 64 along x so that the level's box search finds
 * them. A merge is expected on a server at age 5, and the rules for check ticks and totals are
 * also called directly.
 */
package me.miretec.plugins.overdrive.optimization.xp;

import static me.miretec.plugins.overdrive.optimization.xp.XpClumpingRules.canRepresentMergedTotal;
import static me.miretec.plugins.overdrive.optimization.xp.XpClumpingRules.mergedTotalValue;
import static me.miretec.plugins.overdrive.optimization.xp.XpClumpingRules.shouldCheckThisTick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.miretec.plugins.overdrive.mixin.ExperienceOrbAccessor;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class XpClumpingTest {

    private static ExperienceOrb orb(Level level, double x, int value) {
        ExperienceOrb orb = new ExperienceOrb(level, x, 64, 0, value);
        level.addFreshEntity(orb);
        return orb;
    }

    private static void tickFiveTimes(ExperienceOrb orb) {
        for (int tick = 0; tick < 5; tick++) {
            orb.tick();
        }
    }

    @Test
    void serverOrbsMergeOnTheFifthTick() {
        Level level = new Level(false);
        ExperienceOrb first = orb(level, 0, 3);
        ExperienceOrb second = orb(level, 1, 4);
        ExperienceOrb far = orb(level, 20, 5);
        // At ages 1 to 4, nothing merges.
        for (int tick = 1; tick <= 4; tick++) {
            first.tick();
            assertEquals(3, first.getValue());
            assertTrue(second.isAlive());
        }
        first.tick();

        // At age 5, the ticking orb takes 3 + 4 = 7 and keeps count 1. The neighbour one block
        // away is removed, and the orb 20 blocks away stays out of reach.
        assertEquals(7, first.getValue());
        assertEquals(1, ((ExperienceOrbAccessor) first).overdrive$getCount());
        assertTrue(second.isRemoved());
        assertFalse(second.isAlive());
        assertTrue(far.isAlive());
        assertEquals(5, far.getValue());
    }

    @Test
    void orbsStayApartOnAClientOrWhenTheTotalOverflows() {
        Level client = new Level(true);
        ExperienceOrb clientOrb = orb(client, 0, 3);
        ExperienceOrb clientNeighbour = orb(client, 0.5, 4);
        // Nothing merges on a client level.
        tickFiveTimes(clientOrb);
        assertEquals(3, clientOrb.getValue());
        assertTrue(clientNeighbour.isAlive());

        Level server = new Level(false);
        // Integer.MAX_VALUE + 1 would overflow an int, so these two orbs stay apart.
        ExperienceOrb big = orb(server, 0, Integer.MAX_VALUE);
        ExperienceOrb one = orb(server, 0.5, 1);
        tickFiveTimes(big);
        assertEquals(Integer.MAX_VALUE, big.getValue());
        assertEquals(1, one.getValue());
        assertTrue(one.isAlive());
    }

    @Test
    void anOrbsCountMultipliesItsValue() {
        Level level = new Level(false);
        ExperienceOrb first = orb(level, 0, 3);
        ((ExperienceOrbAccessor) orb(level, 0.5, 4)).overdrive$setCount(3);
        // The neighbour carries 4 three times, so the merge gives 3 + 4 × 3 = 15.
        tickFiveTimes(first);
        assertEquals(15, first.getValue());
    }

    @Test
    void checksRunEveryFifthPositiveAge() {
        // Age 0 and negative ages never check, while 10, a multiple of 5, does.
        assertFalse(shouldCheckThisTick(0));
        assertFalse(shouldCheckThisTick(-5));
        assertTrue(shouldCheckThisTick(10));
    }

    @Test
    void totalsClampAndCountNegativesAsZero() {
        // The product of each value and its count is added. 2^30 × 2 is one past
        // Integer.MAX_VALUE, so it clamps. 70000 × 70000 is about 4.9 billion, and (MAX - 1) × 1 +
        // 1 × 1 just fits.
        assertEquals(Integer.MAX_VALUE, mergedTotalValue(1073741824, 2, 0, 0));
        assertFalse(canRepresentMergedTotal(1073741824, 2, 0, 0));
        assertFalse(canRepresentMergedTotal(70000, 70000, 0, 0));
        assertTrue(canRepresentMergedTotal(Integer.MAX_VALUE - 1, 1, 1, 1));
        // A negative value or count makes its product zero, so the total is 0 + 4 × 1 = 4.
        assertEquals(4, mergedTotalValue(-3, 2, 4, 1));
        assertEquals(4, mergedTotalValue(3, -2, 4, 1));
    }
}

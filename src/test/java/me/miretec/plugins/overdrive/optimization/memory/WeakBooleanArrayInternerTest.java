/*
 * Checks the boolean array interner. The first array seen for each content is expected back from
 * later interns, with one entry per distinct content. A capacity of 0 caches nothing, and the
 * constructor refuses a negative capacity.
 */
package me.miretec.plugins.overdrive.optimization.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class WeakBooleanArrayInternerTest {

    @Test
    void equalArraysShareOneInstance() {
        WeakBooleanArrayInterner interner = new WeakBooleanArrayInterner(8);
        boolean[] first = {true, false, true};

        assertSame(first, interner.intern(first));
        // A new array with equal contents gets the first array back, so arrays are matched by
        // content.
        assertSame(first, interner.intern(new boolean[] {true, false, true}));
        boolean[] other = {false, false, true};
        assertSame(other, interner.intern(other));
        assertEquals(2, interner.entryCount());
    }

    @Test
    void capacityLimitsCachingAndMayNotBeNegative() {
        WeakBooleanArrayInterner disabled = new WeakBooleanArrayInterner(0);
        boolean[] first = {true};
        boolean[] equal = {true};

        assertSame(first, disabled.intern(first));
        assertNotSame(first, disabled.intern(equal));
        assertEquals(0, disabled.entryCount());
        assertThrows(IllegalArgumentException.class, () -> new WeakBooleanArrayInterner(-1));
    }
}

/*
 * Checks the scoped predicate cache through a model load and directly. In a multipart load, equal
 * terms are expected to share one predicate, but only within that load. Through getOrCreate,
 * values are expected to be kept only inside an open scope, only in the innermost one, and only up
 * to a limit. Scopes are expected to close innermost first, on their own thread.
 */
package me.miretec.plugins.overdrive.client.optimization.memory;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelDispatcher.MultiPartDefinition;
import net.minecraft.client.renderer.block.dispatch.multipart.KeyValueCondition;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import org.junit.jupiter.api.Test;

class ScopedPredicateCacheTest {
    private final Object owner = new Object();

    /**
     * A fresh factory goes in on each call, so assertSame means a cached value came back and
     * assertNotSame means a new one was made.
     */
    private Object cached(Object terms) {
        return ScopedPredicateCache.getOrCreate(owner, "property", terms, Object::new);
    }

    private static KeyValueCondition.Terms terms(boolean negated) {
        return new KeyValueCondition.Terms(List.of(new KeyValueCondition.Term("north", negated)));
    }

    @Test
    void oneModelLoadSharesPredicatesOfEqualTerms() {
        Property<String> facing = new Property<>("facing", "north", "south");
        Block block = new Block(facing);
        MultiPartDefinition definition = new MultiPartDefinition(List.of(terms(false), terms(false), terms(true))
                .stream().map(terms -> new KeyValueCondition(Map.of("facing", terms))).toList());
        List<Predicate<BlockState>> predicates = definition.instantiate(block.getStateDefinition()).predicates();

        assertSame(predicates.get(0), predicates.get(1));
        assertNotSame(predicates.get(0), predicates.get(2));
        BlockState north = new BlockState(block, Map.of(facing, "north"));
        assertTrue(predicates.get(0).test(north));
        assertFalse(predicates.get(2).test(north));
        assertTrue(predicates.get(2).test(new BlockState(block, Map.of(facing, "south"))));
        // Each load, and each Terms.instantiate call outside a load, is expected to build a new
        // predicate.
        assertNotSame(predicates.get(0), definition.instantiate(block.getStateDefinition()).predicates().get(0));
        assertNotSame(terms(false).instantiate(block, facing), terms(false).instantiate(block, facing));
    }

    @Test
    void onlyTheInnermostOpenScopeCaches() {
        assertNotSame(cached(List.of(1)), cached(List.of(1)));
        try (ScopedPredicateCache.Scope outer = ScopedPredicateCache.openScope()) {
            Object first = cached(List.of(1));
            assertSame(first, cached(List.of(1)));
            // A different String object with the same text misses, so the key is compared by
            // identity.
            assertNotSame(first, ScopedPredicateCache.getOrCreate(owner, new String("property"), List.of(1), Object::new));
            try (ScopedPredicateCache.Scope inner = ScopedPredicateCache.openScope()) {
                // Only the innermost scope is read, so the outer scope's entry is hidden here.
                assertNotSame(first, cached(List.of(1)));
            }
            assertSame(first, cached(List.of(1)));
            // After 4096 more keys, a new key is no longer kept, so a scope is expected to hold a
            // bounded number of entries.
            for (int i = 0; i < 4096; i++) {
                cached(i);
            }
            assertNotSame(cached(4096), cached(4096));
            // A null from the factory is expected to throw rather than be cached.
            assertThrows(NullPointerException.class, () -> ScopedPredicateCache.getOrCreate(owner, "p", 0, () -> null));
        }
        assertNotSame(cached(List.of(1)), cached(List.of(1)));
    }

    @Test
    void scopesCloseInnermostFirstOnTheirOwnThread() {
        ScopedPredicateCache.Scope outer = ScopedPredicateCache.openScope();
        ScopedPredicateCache.Scope inner = ScopedPredicateCache.openScope();
        // An outer scope cannot close while an inner one is still open.
        assertThrows(IllegalStateException.class, outer::close);
        // Another thread may not close the scope. runAsync wraps what close threw in a
        // CompletionException, hence getCause.
        assertInstanceOf(IllegalStateException.class,
                CompletableFuture.runAsync(inner::close).handle((ok, e) -> e.getCause()).join());
        inner.close();
        // A second close is expected to do nothing.
        inner.close();
        outer.close();
        assertNotSame(cached(1), cached(1));
    }
}

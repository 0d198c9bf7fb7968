/*
 * Stand-in for the game's multipart condition on block state values: for each property name, the
 * terms its value is tested against.
 */
package net.minecraft.client.renderer.block.dispatch.multipart;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public record KeyValueCondition(Map<String, Terms> tests) {

    /** One value of a property, or with negated set, a value the property must not have. */
    public record Term(String value, boolean negated) {
    }

    /** A value passes when it is one of the plain terms, if any, and none of the negated ones. */
    public record Terms(List<Term> entries) {
        public <O, S extends StateHolder<O, S>, T extends Comparable<T>> Predicate<S> instantiate(
                O owner, Property<T> property) {
            Set<T> allowed = new HashSet<>();
            Set<T> excluded = new HashSet<>();
            for (Term term : entries) {
                (term.negated() ? excluded : allowed).add(property.getValue(term.value()).orElseThrow());
            }
            return state -> {
                T value = state.getValue(property);
                return (allowed.isEmpty() || allowed.contains(value)) && !excluded.contains(value);
            };
        }
    }
}

/*
 * Stand-in for the game's state holder: one value for each property of its owner.
 */
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = Map.copyOf(values);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return (T) values.get(property);
    }
}

/*
 * Stand-in for the game's block state property: a name and its possible values, each read back
 * from the text it prints as.
 */
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> possibleValues;

    @SafeVarargs
    public Property(String name, T... possibleValues) {
        this.name = name;
        this.possibleValues = List.of(possibleValues);
    }

    public String getName() {
        return name;
    }

    public Optional<T> getValue(String text) {
        return possibleValues.stream().filter(value -> value.toString().equals(text)).findFirst();
    }
}

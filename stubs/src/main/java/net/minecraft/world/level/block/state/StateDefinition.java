/*
 * Stand-in for the game's state definition: an owner and its properties by name.
 */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName = new HashMap<>();

    /**
     * Builds no states, unlike the game's, which creates every possible state.
     */
    public StateDefinition(O owner, Property<?>... properties) {
        this.owner = owner;
        for (Property<?> property : properties) {
            propertiesByName.put(property.getName(), property);
        }
    }

    public O getOwner() {
        return owner;
    }

    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }
}

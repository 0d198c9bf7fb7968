/*
 * Stand-in for the game's block: the owner of a state definition of its properties.
 */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final StateDefinition<Block, BlockState> stateDefinition;

    public Block(Property<?>... properties) {
        stateDefinition = new StateDefinition<>(this, properties);
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }
}

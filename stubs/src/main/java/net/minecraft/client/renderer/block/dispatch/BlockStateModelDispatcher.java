/*
 * Stand-in for the game's block state model definitions; only the multipart kind is stood in.
 */
package net.minecraft.client.renderer.block.dispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.renderer.block.dispatch.multipart.KeyValueCondition;
import net.minecraft.client.renderer.block.dispatch.multipart.MultiPartModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateModelDispatcher {

    /** A multipart model definition: the conditions of its parts, in order. */
    public record MultiPartDefinition(List<KeyValueCondition> conditions) {
        public MultiPartModel.Unbaked instantiate(StateDefinition<Block, BlockState> definition) {
            List<Predicate<BlockState>> predicates = new ArrayList<>();
            // The game joins each part's tests into one predicate paired with its model; this stub
            // adds one predicate per test, with no models.
            for (KeyValueCondition condition : conditions) {
                for (Map.Entry<String, KeyValueCondition.Terms> test : condition.tests().entrySet()) {
                    Property<?> property = definition.getProperty(test.getKey());
                    predicates.add(test.getValue().instantiate(definition.getOwner(), property));
                }
            }
            return new MultiPartModel.Unbaked(predicates);
        }
    }
}

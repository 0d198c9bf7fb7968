/*
 * Stand-in for the game's multipart block model, with no renderer behind it.
 */
package net.minecraft.client.renderer.block.dispatch.multipart;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class MultiPartModel {

    /** A multipart model before baking: the state predicates of its parts, in order. */
    public record Unbaked(List<Predicate<BlockState>> predicates) {
    }
}

/*
 * Wraps multipart model instantiation in a ScopedPredicateCache scope, so predicates built during
 * one instantiate call can be shared and are dropped when it returns. try-with-resources closes
 * the scope even if the original call throws, and then restores any scope that was already open on
 * the thread.
 */
package me.miretec.plugins.overdrive.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import me.miretec.plugins.overdrive.client.optimization.memory.ScopedPredicateCache;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelDispatcher;
import net.minecraft.client.renderer.block.dispatch.multipart.MultiPartModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BlockStateModelDispatcher.MultiPartDefinition.class)
public abstract class MultipartDefinitionMixin {
    @WrapMethod(method = "instantiate")
    private MultiPartModel.Unbaked overdrive$scopePredicates(
            StateDefinition<Block, BlockState> definition,
            Operation<MultiPartModel.Unbaked> original
    ) {
        // A nested instantiate on the same thread gets its own inner scope, which must close
        // before this one.
        try (ScopedPredicateCache.Scope ignored = ScopedPredicateCache.openScope()) {
            return original.call(definition);
        }
    }
}

/*
 * Sends each Terms predicate build through ScopedPredicateCache. Inside an open scope, terms with
 * equal entries for the same owner and property objects reuse one predicate instead of building a
 * new one. Outside any scope, the original instantiate runs on every call.
 */
package me.miretec.plugins.overdrive.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.List;
import java.util.function.Predicate;

import me.miretec.plugins.overdrive.client.optimization.memory.ScopedPredicateCache;

import net.minecraft.client.renderer.block.dispatch.multipart.KeyValueCondition;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(KeyValueCondition.Terms.class)
public abstract class MultipartTermsMixin {
    @Shadow
    public abstract List<KeyValueCondition.Term> entries();

    @WrapMethod(method = "instantiate(Ljava/lang/Object;Lnet/minecraft/world/level/block/state/properties/Property;)Ljava/util/function/Predicate;")
    private <O, S extends StateHolder<O, S>, T extends Comparable<T>> Predicate<S> overdrive$sharePredicate(
            O owner,
            Property<T> property,
            Operation<Predicate<S>> original
    ) {
        // List.copyOf gives the key an unmodifiable list whose element-wise equals and hashCode
        // cannot change after the key is stored; it also throws on null entries.
        return ScopedPredicateCache.getOrCreate(
                owner,
                property,
                List.copyOf(entries()),
                () -> original.call(owner, property)
        );
    }
}

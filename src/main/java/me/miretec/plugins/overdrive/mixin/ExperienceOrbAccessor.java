/*
 * Exposes an experience orb's private count field and its setValue method, so the merging mixin
 * can read and overwrite an orb's stack count and value.
 */
package me.miretec.plugins.overdrive.mixin;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ExperienceOrb.class)
public interface ExperienceOrbAccessor {
    @Accessor("count")
    int overdrive$getCount();

    @Accessor("count")
    void overdrive$setCount(int count);

    @Invoker("setValue")
    void overdrive$setValue(int value);
}

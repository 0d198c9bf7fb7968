/*
 * Merges nearby experience orbs on the server at the end of each orb's tick. On ticks that
 * XpClumpingRules allows, the orb gathers other orbs inside its bounding box grown by one block
 * and checks each one again. If the combined total fits, the orb takes the merged total as its
 * value with a count of one and discards the other orb. XpClumpingRules sets the cadence,
 * eligibility and total, while ExperienceOrbAccessor supplies the private count and value setter.
 */
package me.miretec.plugins.overdrive.mixin;

import java.util.List;

import me.miretec.plugins.overdrive.optimization.xp.XpClumpingRules;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ExperienceOrb.class)
public abstract class ExperienceOrbEntityMixin {
    @Shadow
    private int age;

    @Inject(method = "tick", at = @At("TAIL"))
    private void overdrive$clumpNearbyExperience(CallbackInfo ci) {
        ExperienceOrb self = (ExperienceOrb) (Object) this;
        Level level = self.level();
        // Merging runs only on a server level, and a removed or dead orb skips all of it.
        if (!level.isClientSide()
                && !self.isRemoved()
                && self.isAlive()
                && XpClumpingRules.shouldCheckThisTick(age)) {
            // getEntities already leaves out self, and the filter also passes otherOrb == self to
            // canMerge, so only orbs the rules accept end up in the list.
            List<Entity> nearbyEntities = level.getEntities(
                    self,
                    self.getBoundingBox().inflate(XpClumpingRules.MERGE_RADIUS),
                    nearby -> nearby instanceof ExperienceOrb otherOrb
                            && XpClumpingRules.canMerge(
                            otherOrb == self,
                            self.isRemoved(),
                            otherOrb.isRemoved(),
                            self.isAlive(),
                            otherOrb.isAlive()
                    )
            );

            // The list is a snapshot taken before any merge, so each entry is checked again just
            // before it is used.
            for (Entity entity : nearbyEntities) {
                if (!(entity instanceof ExperienceOrb candidate)
                        || !XpClumpingRules.canMerge(
                        candidate == self,
                        self.isRemoved(),
                        candidate.isRemoved(),
                        self.isAlive(),
                        candidate.isAlive()
                )) {
                    continue;
                }

                ExperienceOrbAccessor selfAccessor = (ExperienceOrbAccessor) self;
                ExperienceOrbAccessor candidateAccessor = (ExperienceOrbAccessor) candidate;
                // Pairs whose combined total the rules reject are skipped, leaving both orbs as
                // they are.
                if (!XpClumpingRules.canRepresentMergedTotal(
                        self.getValue(),
                        selfAccessor.overdrive$getCount(),
                        candidate.getValue(),
                        candidateAccessor.overdrive$getCount()
                )) {
                    continue;
                }

                int mergedValue = XpClumpingRules.mergedTotalValue(
                        self.getValue(),
                        selfAccessor.overdrive$getCount(),
                        candidate.getValue(),
                        candidateAccessor.overdrive$getCount()
                );

                // The value is set before the count drops to 1, so self ends as one orb carrying
                // mergedValue, and the next candidate is merged against these new numbers.
                selfAccessor.overdrive$setValue(mergedValue);
                selfAccessor.overdrive$setCount(1);
                // After discard, later canMerge checks see this orb as removed, so it cannot be
                // absorbed twice.
                candidate.discard();
            }
        }
    }
}

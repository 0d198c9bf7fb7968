/*
 * Stand-in for the game's experience orb: a value carried count times, and an age that each tick
 * raises by one.
 */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int age;
    private int count = 1;
    private int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    @Override
    public void tick() {
        super.tick();
        ++age;
    }

    public int getValue() {
        return value;
    }

    private void setValue(int value) {
        this.value = value;
    }
}

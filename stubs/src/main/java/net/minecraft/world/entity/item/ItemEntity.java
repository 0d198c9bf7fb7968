/*
 * Stand-in for the game's dropped item entity.
 */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /**
     * Takes no item stack, unlike the game.
     */
    public ItemEntity(Level level, double x, double y, double z) {
        super(EntityType.ITEM, level);
        setPos(x, y, z);
    }
}

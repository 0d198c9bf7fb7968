/*
 * Stand-in for the game's entity types: a spawn category and the size of an entity's box.
 */
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>(MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Player> PLAYER = new EntityType<>(MobCategory.MISC, 0.6F, 1.8F);

    private final MobCategory category;
    /**
     * Raw fields here, while the game keeps a type's size in an EntityDimensions value.
     */
    final float width;
    final float height;

    public EntityType(MobCategory category, float width, float height) {
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public MobCategory getCategory() {
        return category;
    }
}

/*
 * Registers the mod's one entity type, the doppelganger, through a deferred register under the
 * unknowninstance namespace.
 */
package dev.enderman.unknowninstance;

import dev.enderman.unknowninstance.entity.DoppelgangerEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "unknowninstance");

    /**
     * The builder chain sits inside a supplier, so it runs only when the deferred register fills
     * the entity registry. The final call receives the id string unknowninstance:doppelganger,
     * built from the ResourceLocation.
     */
    public static final RegistryObject<EntityType<DoppelgangerEntity>> DOPPELGANGER =
            ENTITY_TYPES.register("doppelganger",
                    () -> EntityType.Builder.<DoppelgangerEntity>m_20704_(DoppelgangerEntity::new, MobCategory.MISC)
                            .m_20699_(0.6f, 1.8f)
                            .m_20702_(96)
                            .m_20717_(20)
                            .m_20712_(new ResourceLocation("unknowninstance", "doppelganger").toString()));
}

/*
 * Registers eleven sound events through one deferred register via the shared helper reg, each
 * under the unknowninstance namespace with a registry name equal to its id path.
 */
package dev.enderman.unknowninstance;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * This field must stay above the sound fields: static initializers run top to bottom, and
     * otherwise reg would find SOUND_EVENTS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "unknowninstance");

    /**
     * Builds the id eagerly, so a name with characters a ResourceLocation rejects, such as
     * uppercase letters, fails when the class loads; for example, reg("presence_door") registers
     * unknowninstance:presence_door.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        ResourceLocation id = new ResourceLocation("unknowninstance", name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    public static final RegistryObject<SoundEvent> PRESENCE_WHISPER  = reg("presence_whisper");
    public static final RegistryObject<SoundEvent> PRESENCE_FOOTSTEP = reg("presence_footstep");
    public static final RegistryObject<SoundEvent> PRESENCE_AMBIENT  = reg("presence_ambient");
    public static final RegistryObject<SoundEvent> PRESENCE_DOOR     = reg("presence_door");
    public static final RegistryObject<SoundEvent> PRESENCE_BREATH   = reg("presence_breath");
    public static final RegistryObject<SoundEvent> PRESENCE_STATIC   = reg("presence_static");
    public static final RegistryObject<SoundEvent> PRESENCE_HEARTBEAT = reg("presence_heartbeat");
    public static final RegistryObject<SoundEvent> OBSERVER_AMBIENT  = reg("observer_ambient");

    // === Custom sounds ===
    public static final RegistryObject<SoundEvent> CUSTOM_WHISPER = reg("custom_whisper");
    public static final RegistryObject<SoundEvent> CUSTOM_AMBIENT = reg("custom_ambient");
    public static final RegistryObject<SoundEvent> CUSTOM_DRONE   = reg("custom_drone");
}

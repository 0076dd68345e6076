// Stand-in for Forge's ForgeRegistry (Forge itself is not available here).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {

    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    /**
     * Unknown ids give null; Forge's defaulted registries give their default.
     */
    public V getValue(ResourceLocation id) {
        return entries.get(id);
    }

    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }
}

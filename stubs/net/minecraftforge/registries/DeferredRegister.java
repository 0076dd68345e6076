// Stand-in for Forge's DeferredRegister (Forge itself is not available here).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {

    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    // The entries are created when the mod bus fires the registries
    public void register(IEventBus bus) {
        // Unlike Forge, which fills entries only when the event is for this register's registry,
        // this stub fills every entry on any RegisterEvent.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(this::fill));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void fill(RegistryObject<I> object, Supplier<? extends T> supplier) {
        object.value = (I) supplier.get();
        registry.register(object.getId(), object.value);
    }
}

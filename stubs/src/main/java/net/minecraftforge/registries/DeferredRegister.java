// Stand-in for Forge's DeferredRegister: fills its RegistryObjects on RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T>
{
	private final List<Runnable> entries = new ArrayList<>();

	public static <B> DeferredRegister<B> create(String registry, String modid) { return new DeferredRegister<>(); }
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier)
	{
		RegistryObject<I> object = new RegistryObject<>(null);
		entries.add(() -> object.value = supplier.get());
		return object;
	}
	/**
	 * Runs every entry on any RegisterEvent; Forge fills only its own registry.
	 */
	public void register(IEventBus bus) { bus.addListener((RegisterEvent event) -> entries.forEach(Runnable::run)); }
}

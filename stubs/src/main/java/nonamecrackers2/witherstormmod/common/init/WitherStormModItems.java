// Stand-in for the Wither Storm mod's items: its amulet, already registered.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class WitherStormModItems
{
	public static final RegistryObject<Item> AMULET = new RegistryObject<>(new Item("witherstormmod:amulet"));
}

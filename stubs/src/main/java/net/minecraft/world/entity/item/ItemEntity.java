// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity
{
	private final ItemStack item;

	/**
	 * No level or random motion, unlike Minecraft.
	 */
	public ItemEntity(double x, double y, double z, ItemStack item) { super(0.25F); setPos(x, y, z); this.item = item; }
	public ItemStack getItem() { return item; }
}

// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack
{
	public static final ItemStack EMPTY = new ItemStack(null);
	private final Item item;
	private int count = 1;
	/**
	 * Always present here, unlike Minecraft, where a stack has no tag until one is created.
	 */
	private CompoundTag tag = new CompoundTag();

	public ItemStack(Item item) { this.item = item; }
	public boolean m_41619_() { return item == null || count <= 0; }
	public Item m_41720_() { return item; }
	public int getCount() { return count; }
	public void m_41774_(int amount) { count -= amount; }
	public void m_41764_(int count) { this.count = count; }
	public CompoundTag m_41784_() { return tag; }
	public ItemStack m_41777_() { ItemStack copy = new ItemStack(item); copy.count = count; copy.tag = tag.copy(); return copy; }
	public CompoundTag m_41739_(CompoundTag out)
	{
		out.putString("id", item.id);
		out.m_128405_("Count", count);
		out.m_128365_("tag", tag.copy());
		return out;
	}
	public static ItemStack m_41712_(CompoundTag in)
	{
		Item item = Item.BY_ID.get(in.getString("id"));
		if(item == null) return EMPTY;
		ItemStack stack = new ItemStack(item);
		stack.count = in.getInt("Count");
		stack.tag = in.m_128469_("tag").copy();
		return stack;
	}
}

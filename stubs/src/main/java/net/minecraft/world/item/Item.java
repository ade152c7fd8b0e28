// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item
{
	static final Map<String, Item> BY_ID = new HashMap<>();
	final String id;

	/**
	 * Self-registers by id, unlike Minecraft.
	 */
	public Item(String id) { this.id = id; BY_ID.put(id, this); }
}

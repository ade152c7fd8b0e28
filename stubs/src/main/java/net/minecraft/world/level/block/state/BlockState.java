// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState
{
	private final Block block;
	private final Map<Property<?>, Object> values;

	public BlockState(Block block, Map<Property<?>, Object> values) { this.block = block; this.values = values; }
	public <T> T m_61143_(Property<T> property) { return (T) values.get(property); }
	/**
	 * A fresh unchecked copy; Minecraft returns a shared state and rejects unknown properties.
	 */
	public <T> BlockState m_61124_(Property<T> property, T value) { Map<Property<?>, Object> copy = new HashMap<>(values); copy.put(property, value); return new BlockState(block, copy); }
	public boolean m_247087_() { return block == Blocks.AIR; }
	public Block m_60734_() { return block; }
	public int m_60791_() { return block.properties.lightEmission.applyAsInt(this); }
}

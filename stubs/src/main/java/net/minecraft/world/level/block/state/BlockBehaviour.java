// Stand-in for Minecraft's BlockBehaviour and its Properties: only the light level is kept.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.material.Material;

public abstract class BlockBehaviour
{
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	public static class Properties
	{
		ToIntFunction<BlockState> lightEmission = state -> 0;

		public static Properties m_60939_(Material material) { return new Properties(); }
		public static Properties m_284310_() { return new Properties(); }
		public Properties m_60978_(float strength) { return this; }
		public Properties m_60955_() { return this; }
		public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
	}
}

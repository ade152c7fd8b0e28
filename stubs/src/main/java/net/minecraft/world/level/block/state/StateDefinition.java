// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S>
{
	private final S any;

	public StateDefinition(S any) { this.any = any; }
	public S m_61090_() { return any; }

	public static class Builder<O, S>
	{
		public final Map<Property<?>, Object> values = new HashMap<>();

		public Builder<O, S> m_61104_(Property<?>... properties) { for(Property<?> p : properties) values.put(p, p.getPossibleValues().get(0)); return this; }
	}
}

// Stand-in for Minecraft's BooleanProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean>
{
	/**
	 * Drops the name, unlike Minecraft.
	 */
	public static BooleanProperty m_61465_(String name) { return new BooleanProperty(); }
	public List<Boolean> getPossibleValues() { return List.of(true, false); }
}

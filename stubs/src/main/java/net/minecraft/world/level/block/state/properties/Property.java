// Stand-in for Minecraft's Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T>
{
	public abstract List<T> getPossibleValues();
}

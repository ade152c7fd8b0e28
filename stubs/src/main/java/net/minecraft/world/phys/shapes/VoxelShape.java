// Stand-in for Minecraft's VoxelShape: keeps its box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB bounds)
{
}

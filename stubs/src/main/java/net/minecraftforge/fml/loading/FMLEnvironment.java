// Stand-in for Forge's FMLEnvironment: the side, set by the host.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
	/**
	 * Null until set; Forge's is final.
	 */
	public static Dist dist;
}

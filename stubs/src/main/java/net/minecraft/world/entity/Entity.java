// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity
{
	private final UUID uuid = UUID.randomUUID();
	private final float height;
	private double x, y, z;

	/**
	 * Takes a height where Minecraft takes an entity type and level.
	 */
	public Entity(float height) { this.height = height; }
	public UUID m_20148_() { return uuid; }
	public double m_20185_() { return x; }
	public double m_20186_() { return y; }
	public double m_20189_() { return z; }
	public float m_20206_() { return height; }
	public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}

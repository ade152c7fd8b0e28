// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag
{
	/**
	 * Holds plain Java values rather than Tag objects, unlike Minecraft, which wraps each value in
	 * a Tag.
	 */
	private final Map<String, Object> values = new HashMap<>();

	public void m_128365_(String key, Tag tag) { values.put(key, tag); }
	public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
	public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
	public UUID m_128342_(String key) { return (UUID) values.get(key); }
	public void m_128405_(String key, int value) { values.put(key, value); }
	public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
	public void putUUID(String key, UUID value) { values.put(key, value); }
	public void putString(String key, String value) { values.put(key, value); }
	public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
	public CompoundTag copy() { CompoundTag copy = new CompoundTag(); values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag t ? t.copy() : v)); return copy; }
	@Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
	@Override public int hashCode() { return values.hashCode(); }
}

// Stand-in for Minecraft's VertexConsumer and the host's buffer: keeps each vertex as
// {x, y, z, r, g, b, a, nx, ny, nz}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer
{
	public final List<float[]> vertices = new ArrayList<>();
	private final float[] vertex = new float[10];

	public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { return put(0, m.transformPosition(x, y, z, new Vector3f())); }
	public VertexConsumer m_85950_(float r, float g, float b, float a) { vertex[3] = r; vertex[4] = g; vertex[5] = b; vertex[6] = a; return this; }
	public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { return put(7, m.transform(x, y, z, new Vector3f())); }
	public void m_5752_() { vertices.add(vertex.clone()); }
	private VertexConsumer put(int at, Vector3f v) { vertex[at] = v.x; vertex[at + 1] = v.y; vertex[at + 2] = v.z; return this; }
}

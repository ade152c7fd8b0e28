/*
 * Draws, for each tracked entity recorded in a placed amulet's stack, a coloured line from a fixed
 * point on the amulet to the entity's mid-height, plus a small three-axis cross at that point.
 * m_6922_ reads the UUID under each key and finds the entity within 64 blocks of the block. It
 * then passes block-relative offsets to drawBeam and drawGlow, and both of those emit vertex pairs
 * through vertex.
 */
package com.brilalor.placeableamulet.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brilalor.placeableamulet.PlaceableAmulet;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AmuletRenderer implements BlockEntityRenderer<PlaceableAmulet.AmuletBE>
{
	/**
	 * Index order matters: BEAMS row i belongs to KEYS[i].
	 */
	private static final String[] KEYS = {"TrackingBlue", "TrackingAqua", "TrackingGreen", "TrackingGray", "TrackingRed"};

	/**
	 * Each row holds red, green and blue, then the beam's start point in block-local coordinates;
	 * the Blue row starts at (0.5, 0.45, 0.43).
	 */
	private static final float[][] BEAMS = {
			{0.05F, 0.20F, 1.00F, 0.50F, 0.45F, 0.43F},
			{0.00F, 1.00F, 1.00F, 0.50F, 0.70F, 0.43F},
			{0.00F, 1.00F, 0.10F, 0.31F, 0.45F, 0.43F},
			{0.72F, 0.72F, 0.72F, 0.50F, 0.24F, 0.43F},
			{1.00F, 0.05F, 0.05F, 0.69F, 0.45F, 0.43F}
	};

	public AmuletRenderer(BlockEntityRendererProvider.Context context) { }

	@Override
	public void m_6922_(PlaceableAmulet.AmuletBE be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay)
	{
		if(be.m_58904_() == null || be.amulet.m_41619_()) return;
		CompoundTag tag = be.amulet.m_41784_();
		for(int i = 0; i < KEYS.length; i++)
		{
			if(!tag.m_128403_(KEYS[i])) continue;
			UUID id = tag.m_128342_(KEYS[i]);
			// The search box is the block's box grown by 64 on each side, so an entity further
			// away gets no beam and its key is skipped.
			List<Entity> found = be.m_58904_().m_6249_(null,
					new AABB(be.m_58899_()).m_82400_(64),
					e -> e.m_20148_().equals(id));
			if(found.isEmpty()) continue;

			// When several entities match, only the first one found is used.
			Entity e = found.get(0);
			double ex = e.m_20185_() - be.m_58899_().m_123341_();
			// Offsets are taken from the block's position to the entity's mid-height: feet at
			// y=70, height 1.8 and block y=64 give ey=6.9.
			double ey = (e.m_20186_() + e.m_20206_() * 0.5) - be.m_58899_().m_123342_();
			double ez = e.m_20189_() - be.m_58899_().m_123343_();

			drawBeam(poseStack, buffer, BEAMS[i], ex, ey, ez);
			drawGlow(poseStack, buffer, BEAMS[i]);
		}
	}

	private static void drawBeam(PoseStack poseStack, MultiBufferSource buffer, float[] color, double ex, double ey, double ez)
	{
		VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
		PoseStack.Pose pose = poseStack.m_85850_();

		float sx = color[3];
		float sy = color[4];
		float sz = color[5];
		float dx = (float) ex - sx;
		float dy = (float) ey - sy;
		float dz = (float) ez - sz;
		// The segment runs from the start point to the entity. Start (0.5,0.45,0.43) and offset
		// (3.5,0.45,4.43) give length 5 and unit normal (0.6,0,0.8).
		float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Below 0.001 the segment is skipped rather than dividing by a near-zero length.
		if(len < 0.001F) return;

		float nx = dx / len;
		float ny = dy / len;
		float nz = dz / len;
		// The two calls form one segment, and both vertices share the segment's direction as their
		// normal.
		vertex(builder, pose, sx, sy, sz, color[0], color[1], color[2], nx, ny, nz);
		vertex(builder, pose, (float) ex, (float) ey, (float) ez, color[0], color[1], color[2], nx, ny, nz);
	}

	private static void drawGlow(PoseStack poseStack, MultiBufferSource buffer, float[] color)
	{
		VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
		PoseStack.Pose pose = poseStack.m_85850_();

		float x = color[3];
		float y = color[4];
		float z = color[5];
		// Half-length of each arm, so the cross is three segments 0.11 long, centred on the beam
		// start, each with its own axis as normal.
		float d = 0.055F;
		vertex(builder, pose, x - d, y, z, color[0], color[1], color[2], 1, 0, 0);
		vertex(builder, pose, x + d, y, z, color[0], color[1], color[2], 1, 0, 0);
		vertex(builder, pose, x, y - d, z, color[0], color[1], color[2], 0, 1, 0);
		vertex(builder, pose, x, y + d, z, color[0], color[1], color[2], 0, 1, 0);
		vertex(builder, pose, x, y, z - d, color[0], color[1], color[2], 0, 0, 1);
		vertex(builder, pose, x, y, z + d, color[0], color[1], color[2], 0, 0, 1);
	}

	private static void vertex(VertexConsumer builder, PoseStack.Pose pose,
							   float x, float y, float z,
							   float r, float g, float b,
							   float nx, float ny, float nz)
	{
		// Position and normal are transformed by the current pose's 4x4 and 3x3 matrices, and
		// alpha is fixed at 1.
		Matrix4f matrix = pose.m_252922_();
		Matrix3f normal = pose.m_252943_();
		builder.m_252986_(matrix, x, y, z).m_85950_(r, g, b, 1.0F)
				.m_252939_(normal, nx, ny, nz)
				.m_5752_();
	}

	@Override
	public boolean m_5932_(PlaceableAmulet.AmuletBE blockEntity)
	{
		return true;
	}

	@Override
	public int m_142163_()
	{
		return 96;
	}
}

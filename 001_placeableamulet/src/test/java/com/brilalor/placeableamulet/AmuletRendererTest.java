/*
 * Checks the registered amulet renderer. When the amulet's tag holds a tracked entity's UUID, one
 * render records a line to that entity plus a three-axis cross, with every vertex in one blue
 * colour. Once the entity moves to x = 70, nothing is drawn.
 */
package com.brilalor.placeableamulet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import com.brilalor.placeableamulet.PlaceableAmulet.AmuletBE;

class AmuletRendererTest
{
	@SuppressWarnings("unchecked")
	static List<float[]> render(AmuletBE be)
	{
		// Records each finished vertex; the buffer source hands this one recorder out for every
		// render type.
		VertexConsumer buffer = new VertexConsumer();
		((BlockEntityRendererProvider<AmuletBE>) PlaceableAmuletTest.RENDERERS.renderers.get(PlaceableAmulet.AMULET_BE.get()))
				.create(null).m_6922_(be, 0, new PoseStack(), type -> buffer, 0, 0);
		return buffer.vertices;
	}

	@Test
	void registeredRendererDrawsABeamAndCrossToATrackedEntityWithin64Blocks()
	{
		Level client = new Level(true);
		client.m_7731_(PlaceableAmuletTest.PLACED, PlaceableAmulet.AMULET_BLOCK.get().m_49966_(), 3);
		AmuletBE be = (AmuletBE) client.m_7702_(PlaceableAmuletTest.PLACED);
		Entity tracked = new Entity(2F);
		tracked.setPos(10, 65, 0);
		client.addFreshEntity(tracked);
		be.amulet.m_41784_().putUUID("TrackingBlue", tracked.m_20148_());

		List<float[]> drawn = render(be);
		float x = 0.50F, y = 0.45F, z = 0.43F, d = 0.055F;
		// The beam's two ends come first, then three pairs for the cross arms, each reaching d
		// either side of the start.
		float[][] expected = {{x, y, z}, {10, 1, 0}, {x - d, y, z}, {x + d, y, z}, {x, y - d, z}, {x, y + d, z}, {x, y, z - d}, {x, y, z + d}};
		assertEquals(expected.length, drawn.size());
		for(int i = 0; i < expected.length; i++)
		{
			assertArrayEquals(expected[i], Arrays.copyOfRange(drawn.get(i), 0, 3), 1e-6F);
			assertArrayEquals(new float[]{0.05F, 0.20F, 1.00F}, Arrays.copyOfRange(drawn.get(i), 3, 6));
		}

		tracked.setPos(70, 65, 0);
		assertTrue(render(be).isEmpty());
	}
}

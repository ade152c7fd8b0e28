// Does the host's part, with the stand-ins in stubs/, for either part of the mod.
// Arguments: x y z of the TrackingBlue entity, then of the TrackingRed one.
import java.util.Arrays;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

import com.brilalor.placeableamulet.PlaceableAmulet;

public class Example
{
	@SuppressWarnings("unchecked")
	public static void main(String[] args)
	{
		// Set before the mod is constructed, so anything it reads from the side during
		// construction sees the client.
		FMLEnvironment.dist = Dist.CLIENT;
		new PlaceableAmulet();
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Posted before anything below calls get() on the registered objects.
		modBus.post(new RegisterEvent());
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
		modBus.post(renderers);

		// Exactly six numbers replace the defaults of blue at (10.5, 65, 0.5) and red at (80.5,
		// 65, 0.5); any other count keeps them, and a non-numeric argument throws
		// NumberFormatException.
		double[] at = args.length == 6 ? Arrays.stream(args).mapToDouble(Double::parseDouble).toArray() : new double[]{10.5, 65, 0.5, 80.5, 65, 0.5};
		ServerLevel level = new ServerLevel();
		Level client = new Level(true);
		ItemStack amulets = new ItemStack(WitherStormModItems.AMULET.get());
		// Two amulets, so the printed hand count shows whether placing took one.
		amulets.m_41764_(2);
		String[] keys = {"TrackingBlue", "TrackingRed"};
		for(int i = 0; i < 2; i++)
		{
			Entity e = new Entity(1.8F);
			// With i = 0 this reads at[0..2] for TrackingBlue, and with i = 1 it reads at[3..5]
			// for TrackingRed.
			e.setPos(at[3 * i], at[3 * i + 1], at[3 * i + 2]);
			level.addFreshEntity(e);
			// The same Entity object goes into both levels, so both sides find it by the same
			// UUID.
			client.addFreshEntity(e);
			amulets.m_41784_().putUUID(keys[i], e.m_20148_());
		}
		Player player = new Player(level);
		player.setItemInHand(InteractionHand.MAIN_HAND, amulets);

		BlockPos pos = new BlockPos(0, 65, 0);
		// Clicks the top face of (0, 64, 0); one step UP from it is (0, 65, 0), the pos read back
		// below.
		PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), Direction.UP);
		MinecraftForge.EVENT_BUS.post(click);
		System.out.println("right-click on top of (0, 64, 0): " + click.getCancellationResult() + ", amulets in hand: " + amulets.getCount());
		for(int i = 0; i < 10; i++) level.tickBlockEntities();
		BlockState state = level.m_8055_(pos);
		PlaceableAmulet.AmuletBE be = (PlaceableAmulet.AmuletBE) level.m_7702_(pos);
		// getInt gives 0 for a distance key that was never written.
		CompoundTag tag = be.amulet.m_41784_();
		System.out.println("after 10 ticks: lit " + state.m_61143_(PlaceableAmulet.AmuletBlock.LIT) + ", light " + state.m_60791_()
				+ ", TrackingBlueDistance " + tag.getInt("TrackingBlueDistance") + ", TrackingRedDistance " + tag.getInt("TrackingRedDistance"));

		// Setting the same state on the client creates a separate client block entity, since the
		// stub level builds one when the block is a BaseEntityBlock.
		client.m_7731_(pos, state, 3);
		PlaceableAmulet.AmuletBE clientBe = (PlaceableAmulet.AmuletBE) client.m_7702_(pos);
		// Relies on the block entity's m_58483_ returning a ClientboundBlockEntityDataPacket; that
		// packet's tag is loaded into the client copy through m_142466_.
		clientBe.onDataPacket(new Connection(), (ClientboundBlockEntityDataPacket) be.m_58483_());
		BlockEntityRendererProvider provider = renderers.renderers.get(PlaceableAmulet.AMULET_BE.get());
		if(provider == null) System.out.println("no renderer registered in this part");
		else
		{
			VertexConsumer buffer = new VertexConsumer();
			provider.create(null).m_6922_(clientBe, 0, new PoseStack(), type -> buffer, 0, 0);
			// Vertices come in pairs, one pair per line: the start's position and colour are
			// printed, then the end's position.
			for(int i = 0; i < buffer.vertices.size(); i += 2)
				System.out.println("line " + Arrays.toString(Arrays.copyOf(buffer.vertices.get(i), 6)) + " to " + Arrays.toString(Arrays.copyOf(buffer.vertices.get(i + 1), 3)));
		}

		state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
		// equals compares tags by content, so this reports whether the amulet in the inventory
		// carries the same tag the placed one held.
		System.out.println("after using the block: air there " + level.m_8055_(pos).m_247087_() + ", hand holds " + amulets.getCount()
				+ ", inventory holds " + player.items[0].getCount() + " amulet with that tag " + player.items[0].m_41784_().equals(tag));
	}
}

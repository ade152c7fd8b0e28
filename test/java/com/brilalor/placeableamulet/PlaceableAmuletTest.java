/*
 * Drives the mod through its event buses, then checks amulet placement by right click, taking it
 * back, distance tracking that lights the block, and saving and syncing of the stored stack. The
 * static block starts the mod once. Each test instance then gets a fresh server level with one
 * tracked entity, and a player holding two amulets whose TrackingBlue tag names that entity.
 * Helpers click the face below PLACED, tick every block entity a set number of times, and compare
 * stacks by their saved tags.
 */
package com.brilalor.placeableamulet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

import com.brilalor.placeableamulet.PlaceableAmulet.AmuletBE;
import com.brilalor.placeableamulet.PlaceableAmulet.AmuletBlock;

import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

/** Starts the mod once per test JVM (it adds listeners to static buses), as Forge does on a client. */
class PlaceableAmuletTest
{
	static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
	static final BlockPos PLACED = new BlockPos(0, 65, 0);
	static final ItemStack STICK = new ItemStack(new Item("minecraft:stick"));

	static
	{
		// Set before the mod is built, so any side check during construction sees the client,
		// matching the renderer event posted below.
		FMLEnvironment.dist = Dist.CLIENT;
		new PlaceableAmulet();
		// The mod's listeners must be on the bus before these posts; RegisterEvent comes first so
		// registry-backed fields are filled before renderers or tests reach them.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		bus.post(new RegisterEvent());
		bus.post(RENDERERS);
	}

	/**
	 * JUnit builds a new instance per test, so each test has its own level, entity and player;
	 * tracked must precede player, whose amulet tag reads its UUID.
	 */
	final ServerLevel level = new ServerLevel();
	final Entity tracked = new Entity(1.8F);
	final Player player = playerWithAmulets(level);

	/**
	 * Runs after the field initializers, so the entity joins the level after the player's tag
	 * already names it.
	 */
	PlaceableAmuletTest() { level.addFreshEntity(tracked); }

	/**
	 * Two amulets, so a placement shows as the hand dropping to one; the level is a parameter so
	 * client-side tests can reuse it.
	 */
	Player playerWithAmulets(Level in)
	{
		ItemStack amulets = new ItemStack(WitherStormModItems.AMULET.get());
		amulets.m_41764_(2);
		amulets.m_41784_().putUUID("TrackingBlue", tracked.m_20148_());
		Player p = new Player(in);
		p.setItemInHand(InteractionHand.MAIN_HAND, amulets);
		return p;
	}

	static PlayerInteractEvent.RightClickBlock click(Player p)
	{
		// Targets the top face of (0, 64, 0), so a placed amulet lands one block up, at PLACED.
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), Direction.UP);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	AmuletBE placed() { click(player); return (AmuletBE) level.m_7702_(PLACED); }

	BlockState tickAt(double distance, int ticks)
	{
		// Moves the entity along +x from the block centre (0.5, 65.5, 0.5), so its distance is
		// exactly distance: 10 gives (10.5, 65.5, 0.5). Ticks add up across calls on one level.
		tracked.setPos(0.5 + distance, 65.5, 0.5);
		for(int i = 0; i < ticks; i++) level.tickBlockEntities();
		return level.m_8055_(PLACED);
	}

	/**
	 * Compares stacks by their written tag, not by object identity.
	 */
	static CompoundTag saved(ItemStack stack) { return stack.m_41739_(new CompoundTag()); }

	@Test
	void startRegistersTheUnlitBlockAndItsBlockEntityType()
	{
		BlockState state = PlaceableAmulet.AMULET_BLOCK.get().m_49966_();
		assertFalse(state.m_61143_(AmuletBlock.LIT));
		assertEquals(0, state.m_60791_());
		assertInstanceOf(AmuletBE.class, PlaceableAmulet.AMULET_BE.get().create(PLACED, state));
	}

	@Test
	void rightClickPlacesOneAmuletOnTheClickedFace()
	{
		PlayerInteractEvent.RightClickBlock click = click(player);
		// On the server the click is cancelled with CONSUME; the stored copy holds one amulet with
		// the same UUID while the hand keeps the other.
		assertTrue(click.isCanceled());
		assertEquals(InteractionResult.CONSUME, click.getCancellationResult());
		ItemStack stored = ((AmuletBE) level.m_7702_(PLACED)).amulet;
		assertEquals(1, stored.getCount());
		assertEquals(tracked.m_20148_(), stored.m_41784_().m_128342_("TrackingBlue"));
		assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
	}

	@Test
	void rightClickIsLeftAloneWhenSneakingWithAnotherItemOrOnAnOccupiedFace()
	{
		player.setShiftKeyDown(true);
		assertFalse(click(player).isCanceled());
		player.setShiftKeyDown(false);
		ItemStack amulets = player.getItemInHand(InteractionHand.MAIN_HAND);
		player.setItemInHand(InteractionHand.MAIN_HAND, STICK);
		assertFalse(click(player).isCanceled());
		assertTrue(level.m_8055_(PLACED).m_247087_());

		// The first click places one; the second hits the occupied face, stays uncancelled and
		// leaves the count at 1.
		player.setItemInHand(InteractionHand.MAIN_HAND, amulets);
		click(player);
		assertFalse(click(player).isCanceled());
		assertEquals(1, amulets.getCount());
	}

	@Test
	void creativeKeepsTheStackAndTheClientOnlyConsumesTheClick()
	{
		// With f_35937_ set, placing leaves both amulets in hand.
		player.m_150110_().f_35937_ = true;
		click(player);
		assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

		// A level built with true returns SUCCESS, and PLACED still passes m_247087_, as before
		// any placement.
		Level client = new Level(true);
		assertEquals(InteractionResult.SUCCESS, click(playerWithAmulets(client)).getCancellationResult());
		assertTrue(client.m_8055_(PLACED).m_247087_());
	}

	@Test
	void blockLightsWhileATrackedEntityIsWithin64Blocks()
	{
		AmuletBE be = placed();
		// After 10 ticks at 10 blocks the stored distance is 10 and m_60791_ gives 12; at 100
		// blocks it gives 0.
		BlockState state = tickAt(10, 10);
		assertEquals(10, be.amulet.m_41784_().getInt("TrackingBlueDistance"));
		assertEquals(12, state.m_60791_());
		assertEquals(0, tickAt(100, 10).m_60791_());
	}

	@Test
	void trackingRunsEveryTenthTickOnTheServerUpTo64BlocksWithMinusOneForAMissingEntity()
	{
		// The placed stack's own tag; reading 64 from it later shows the block entity writes into
		// this same object.
		CompoundTag tag = placed().amulet.m_41784_();
		// Nine ticks bring no update and the tenth does, so 9 then 1 gives one check at exactly 64
		// blocks, which lights, while 65 does not.
		assertFalse(tickAt(64, 9).m_61143_(AmuletBlock.LIT));
		assertTrue(tickAt(64, 1).m_61143_(AmuletBlock.LIT));
		assertEquals(64, tag.getInt("TrackingBlueDistance"));
		assertFalse(tickAt(65, 10).m_61143_(AmuletBlock.LIT));

		assertTrue(tickAt(0, 10).m_61143_(AmuletBlock.LIT));
		// A UUID with no entity in the level gives -1 and an unlit block.
		tag.putUUID("TrackingBlue", UUID.randomUUID());
		BlockState state = tickAt(0, 10);
		assertFalse(state.m_61143_(AmuletBlock.LIT));
		assertEquals(-1, tag.getInt("TrackingBlueDistance"));
		// No ticker for a level built with true, so tracking runs only on the server level.
		assertNull(((AmuletBlock) state.m_60734_()).m_142354_(new Level(true), state, PlaceableAmulet.AMULET_BE.get()));
	}

	@Test
	void usingTheBlockGivesTheAmuletBackAndLeavesAir()
	{
		AmuletBE be = placed();
		BlockState state = level.m_8055_(PLACED);
		// The hit result may be null; using gives CONSUME, an equal stack in the first slot, and
		// removes block and block entity.
		assertEquals(InteractionResult.CONSUME, state.m_60734_().m_6227_(state, level, PLACED, player, InteractionHand.MAIN_HAND, null));
		assertEquals(saved(be.amulet), saved(player.items[0]));
		assertSame(Blocks.AIR, level.m_8055_(PLACED).m_60734_());
		assertNull(level.m_7702_(PLACED));
	}

	@Test
	void aFullInventoryGetsTheAmuletDroppedAndTheClientChangesNothing()
	{
		AmuletBE be = placed();
		// Every slot holds STICK, so the amulet comes out as an ItemEntity instead.
		Arrays.fill(player.items, STICK);
		BlockState state = level.m_8055_(PLACED);
		state.m_60734_().m_6227_(state, level, PLACED, player, InteractionHand.MAIN_HAND, null);
		ItemEntity drop = (ItemEntity) level.m_6249_(null, new AABB(0, 0, 0, 1, 1, 1), e -> e instanceof ItemEntity).get(0);
		assertEquals(saved(be.amulet), saved(drop.getItem()));

		// On a level built with true the use returns SUCCESS and the block entity stays.
		Level client = new Level(true);
		client.m_7731_(PLACED, state, 3);
		assertEquals(InteractionResult.SUCCESS, state.m_60734_().m_6227_(state, client, PLACED, player, InteractionHand.MAIN_HAND, null));
		assertNotNull(client.m_7702_(PLACED));
	}

	@Test
	void saveLoadAndSyncKeepTheAmuletAndAnEmptyTagLoadsAFreshOne()
	{
		AmuletBE be = placed();
		BlockState state = level.m_8055_(PLACED);
		AmuletBE loaded = (AmuletBE) PlaceableAmulet.AMULET_BE.get().create(PLACED, state);
		loaded.m_142466_(be.saveWithoutMetadata());
		assertEquals(saved(be.amulet), saved(loaded.amulet));

		Level client = new Level(true);
		client.m_7731_(PLACED, state, 3);
		AmuletBE synced = (AmuletBE) client.m_7702_(PLACED);
		// The server entity's update packet carries the amulet to the client copy.
		synced.onDataPacket(new Connection(), (ClientboundBlockEntityDataPacket) be.m_58483_());
		assertEquals(saved(be.amulet), saved(synced.amulet));

		// An empty tag loads a fresh amulet whose tag fails m_128403_ for TrackingBlue.
		loaded.m_142466_(new CompoundTag());
		assertSame(WitherStormModItems.AMULET.get(), loaded.amulet.m_41720_());
		assertFalse(loaded.amulet.m_41784_().m_128403_("TrackingBlue"));
	}
}

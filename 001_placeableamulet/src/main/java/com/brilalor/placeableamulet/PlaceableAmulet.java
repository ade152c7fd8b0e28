/*
 * Lets a player right-click a block face while holding the WitherStormModItems.AMULET item to
 * place it as a block, and right-click that block to get the item back. The constructor registers
 * the block and block entity type, adds AmuletRenderer on the client dist, and hooks place into
 * the Forge event bus. AmuletBE holds a one-count copy of the placed stack. Every 10 ticks its
 * ticker looks up each tracked entity UUID in that stack's tag, writes a per-key Distance value
 * back into the tag, and sets LIT when any tracked entity is within 64. The stack reaches clients
 * through the block entity update data, so the renderer reads the same tracking keys.
 */
package com.brilalor.placeableamulet;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

import com.brilalor.placeableamulet.client.AmuletRenderer;

@Mod(PlaceableAmulet.MODID)
public class PlaceableAmulet
{
	public static final String MODID = "placeableamulet";
	
	static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
	static final DeferredRegister<BlockEntityType<?>> BES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
	
	/**
	 * The lambda maps LIT true to 12 and false to 0; tick switches LIT, so this value changes as
	 * tracked entities come and go.
	 */
	public static final RegistryObject<Block> AMULET_BLOCK = BLOCKS.register("amulet", () ->
			new AmuletBlock(BlockBehaviour.Properties.m_60939_(Material.f_76279_)
					.m_60978_(0.3f).m_60955_()
					.m_60953_(state -> state.m_61143_(AmuletBlock.LIT) ? 12 : 0)));
	public static final RegistryObject<BlockEntityType<AmuletBE>> AMULET_BE = BES.register("amulet", () ->
			BlockEntityType.Builder.m_155273_(AmuletBE::new, AMULET_BLOCK.get()).m_58966_(null));
	
	public PlaceableAmulet()
	{
		IEventBus b = FMLJavaModLoadingContext.get().getModEventBus();
		BLOCKS.register(b);
		BES.register(b);
		// Only the client dist registers AmuletRenderer for AMULET_BE.
		if(FMLEnvironment.dist == Dist.CLIENT)
			b.addListener((EntityRenderersEvent.RegisterRenderers e) -> e.registerBlockEntityRenderer(AMULET_BE.get(), AmuletRenderer::new));
		
		MinecraftForge.EVENT_BUS.addListener(this::place);
	}
	
	private void place(final PlayerInteractEvent.RightClickBlock event)
	{
		Player pl = event.getEntity();
		ItemStack stack = event.getItemStack();
		// Empty hands, any other item, and players for whom m_6144_ is true all return here,
		// leaving the event uncancelled.
		if(stack.m_41619_() || stack.m_41720_() != WitherStormModItems.AMULET.get() || pl.m_6144_()) return;
		Level w = event.getLevel();
		// The amulet goes into the neighbour on the clicked face, not into the clicked block:
		// clicking the top of the block at (0,64,0) targets (0,65,0).
		BlockPos pos = event.getPos().m_121945_(event.getFace());
		// Placement only goes ahead when m_247087_ holds for the state already at the target.
		if(!w.m_8055_(pos).m_247087_()) return;
		// The event is cancelled on both sides once the target passes m_247087_, but only the side
		// where w.f_46443_ is false changes the world.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.m_19078_(w.f_46443_));
		if(!w.f_46443_)
		{
			w.m_7731_(pos, AMULET_BLOCK.get().m_49966_(), 3);
			BlockEntity be = w.m_7702_(pos);
			// A copy is passed because the original stack is shrunk on the next line; setAmulet
			// then forces the copy's count to 1.
			if(be instanceof AmuletBE) ((AmuletBE) be).setAmulet(stack.m_41777_());
			// The item is not used up when the player's m_150110_().f_35937_ flag is set.
			if(!pl.m_150110_().f_35937_) stack.m_41774_(1);
		}
	}
	
	public static class AmuletBlock extends BaseEntityBlock
	{
		/**
		 * Starts false in the default state and is changed only by AmuletBE.tick.
		 */
		public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
		
		AmuletBlock(BlockBehaviour.Properties props)
		{ super(props); m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false)); }
		
		protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder)
		{ builder.m_61104_(LIT); }
		
		public RenderShape m_7514_(BlockState state)
		{ return RenderShape.MODEL; }
		
		public VoxelShape m_5940_(BlockState state, BlockGetter g, BlockPos pos, CollisionContext cc)
		{
			// One fixed box from corner (4,0,6) to (12,12,10), the same for every state.
			return Block.m_49796_(4, 0, 6, 12, 12, 10);
		}
		
		public BlockEntity m_142194_(BlockPos p, BlockState s)
		{ return new AmuletBE(p, s); }
		
		public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level w, BlockState state, BlockEntityType<T> t) // getTicker
		{
			// No ticker is returned when w.f_46443_ is true, so tick and its ServerLevel cast run
			// only when it is false.
			return w.f_46443_ ? null : m_152132_(t, AMULET_BE.get(), (ww, p, s, e) -> AmuletBE.tick(ww, p, s, e));
		}
		
		public InteractionResult m_6227_(BlockState state, Level w, BlockPos pos, Player pl, InteractionHand hand, BlockHitResult hit)
		{
			if(w.f_46443_) return InteractionResult.m_19078_(w.f_46443_);
			BlockEntity be = w.m_7702_(pos);
			if(be instanceof AmuletBE)
			{
				// The copy is taken before m_7471_ removes the block and its block entity. If
				// m_36356_ fails, the copy is dropped through m_36176_ instead.
				ItemStack out = ((AmuletBE)be).amulet.m_41777_();
				if(!pl.m_36356_(out)) pl.m_36176_(out, false);
				w.m_7471_(pos, false);
			}
			return InteractionResult.m_19078_(w.f_46443_);
		}
		
	}
	
	public static class AmuletBE extends BlockEntity
	{
		public ItemStack amulet = new ItemStack(WitherStormModItems.AMULET.get());
		int timer;
		
		AmuletBE(BlockPos p, BlockState s)
		{ super(AMULET_BE.get(), p, s); }
		
		/**
		 * Forces the count to 1, so a placed stack of several still gives back one item. It then
		 * marks the entity changed and sends a block update with flag 3.
		 */
		void setAmulet(ItemStack stack)
		{
			this.amulet = stack.m_41777_();
			this.amulet.m_41764_(1);
			m_6596_();
			if(this.f_58857_ != null) this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
		}
		
		public ClientboundBlockEntityDataPacket getUpdatePacket()
		{ return ClientboundBlockEntityDataPacket.m_195640_(this); }
		
		/**
		 * Replaces this side's amulet with the one in the packet tag, which is how the keys
		 * written by tick reach AmuletRenderer.
		 */
		public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt)
		{ if(pkt.m_131708_() != null) this.m_142466_(pkt.m_131708_()); }
		
		/**
		 * Built by m_183515_, so update data carries the same Amulet entry as saved data.
		 */
		public CompoundTag m_5995_() { CompoundTag ctag = new CompoundTag();
		m_183515_(ctag); return ctag; }
		
		@Override protected void m_183515_(CompoundTag ctag)
		{ super.m_183515_(ctag); ctag.m_128365_("Amulet", amulet.m_41739_(new CompoundTag())); }
		@Override public void m_142466_(CompoundTag ctag)
		{ super.m_142466_(ctag); amulet = ItemStack.m_41712_(ctag.m_128469_("Amulet"));
		// A missing or empty Amulet entry falls back to a fresh amulet stack, so amulet is not
		// empty after loading.
		if(amulet.m_41619_()) amulet = new ItemStack(WitherStormModItems.AMULET.get()); }
		
		static void tick(Level w, BlockPos p, BlockState s, AmuletBE be)
		{
			// The timer is pre-incremented, so the work runs on calls 10, 20, 30 and so on, and
			// every other call returns here.
			if(++be.timer % 10 != 0) return;
			CompoundTag t = be.amulet.m_41784_();
			// Same names as AmuletRenderer.KEYS; the tag written here is the one the renderer
			// reads.
			String[] k = {"TrackingBlue", "TrackingAqua", "TrackingGreen", "TrackingGray", "TrackingRed"};
			boolean shouldBeOn = false;
			for(String key : k) if(t.m_128403_(key))
			{
				UUID id = t.m_128342_(key);
				Entity e = null;
				// For each key present, scans every entity in the level and stops at the first
				// UUID match.
				for(Entity entity : ((ServerLevel)w).m_8583_()) if(entity.m_20148_().equals(id))
				{ e = entity; break; }
				// -1 means no entity was found. Otherwise the value is the square root of m_20275_
				// to the block centre, truncated, so 64.9 becomes 64 and still lights the block.
				int d = e == null ? -1 : (int) Math.sqrt(e.m_20275_(p.m_123341_()+0.5, p.m_123342_()+0.5, p.m_123343_()+0.5));
				// Written back into the amulet's own tag under keys such as TrackingRedDistance.
				t.m_128405_(key + "Distance", d);
				if(d >= 0 && d <= 64)
				   shouldBeOn = true;
			}
			// The state is written only when LIT differs from the result.
			if(s.m_61143_(AmuletBlock.LIT) != shouldBeOn) w.m_7731_(p, s.m_61124_(AmuletBlock.LIT, shouldBeOn), 3);
			be.m_6596_();
			// This update with flag 2 is sent on every run, whether or not LIT changed.
			w.m_7260_(p, w.m_8055_(p), w.m_8055_(p), 2);
		}

		public Packet m_58483_() // getUpdatePacket
		{ return getUpdatePacket(); }
	}
}

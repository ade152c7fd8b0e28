/*
 * Lets a player place the Wither Storm amulet item as a block and pick it back up, with the block
 * tracking entities. A right-click with the amulet places the block on the server, copies the held
 * stack into the block entity and cancels the normal item use. On the server the block entity
 * ticks every 10 ticks and reads tracked entity UUIDs from the stored stack's tag. It writes each
 * distance back into that tag and sets the LIT state, which controls the emitted light. Using the
 * block hands the stored stack back and removes the block, and the stack is synced to clients
 * through the update tag and packet.
 */
package com.brilalor.placeableamulet;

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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

@Mod(PlaceableAmulet.MODID)
public class PlaceableAmulet {
    public static final String MODID = "placeableamulet";
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    static final DeferredRegister<BlockEntityType<?>> BES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    /**
     * Both deferred registers are attached to the mod bus here, so the suppliers below run during
     * registration. The placement listener goes on the game event bus instead.
     */
    public PlaceableAmulet() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        BES.register(bus);
        MinecraftForge.EVENT_BUS.addListener(this::place);
    }

    /**
     * Light level is 12 while LIT is true and 0 otherwise, so the ticker's LIT updates directly
     * switch the light.
     */
    public static final RegistryObject<Block> AMULET_BLOCK = BLOCKS.register("amulet", () -> new AmuletBlock(
        BlockBehaviour.Properties.m_284310_().m_60978_(0.3f).m_60955_()
            .m_60953_(s -> s.m_61143_(AmuletBlock.LIT) ? 12 : 0)
    ));

    /**
     * The block supplier is resolved inside this lambda, so the type is only built after the block
     * itself is registered.
     */
    public static final RegistryObject<BlockEntityType<AmuletBE>> AMULET_BE = BES.register("amulet", () ->
        BlockEntityType.Builder.m_155273_(AmuletBE::new, AMULET_BLOCK.get()).m_58966_(null)
    );

    private void place(PlayerInteractEvent.RightClickBlock e) {
        Player p = e.getEntity();
        ItemStack s = e.getItemStack();
        // Returns without cancelling when the stack fails the first check, is not the amulet, or
        // p.m_6144_() holds, so vanilla handling proceeds.
        if (s.m_41619_() || s.m_41720_() != WitherStormModItems.AMULET.get() || p.m_6144_()) return;
        Level l = e.getLevel();
        // The target position comes from the clicked position and the clicked face.
        BlockPos pos = e.getPos().m_121945_(e.getFace());
        // If the state at the target fails this check, nothing is placed and the event stays
        // uncancelled.
        if (!l.m_8055_(pos).m_247087_()) return;
        // Cancelling on both sides keeps the item's own use from running. The reported result
        // depends on which side is running.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.m_19078_(l.m_5776_()));
        // Only the server changes the world. The client just reports the result.
        if (!l.m_5776_()) {
            // Flag 3 both updates neighbours and sends the change to clients.
            l.m_7731_(pos, AMULET_BLOCK.get().m_49966_(), 3);
            if (l.m_7702_(pos) instanceof AmuletBE be) {
                // The copy is taken before the held stack shrinks, so the stored stack keeps the
                // held stack's tag.
                be.setAmulet(s.m_41777_());
            }
            if (!p.m_150110_().f_35937_) {
                s.m_41774_(1);
            }
        }
    }

    public static class AmuletBlock extends BaseEntityBlock {
        public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

        AmuletBlock(BlockBehaviour.Properties p) {
            super(p);
            // New blocks start unlit.
            m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, false));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
            b.m_61104_(LIT);
        }

        @Override
        public RenderShape m_7514_(BlockState s) {
            return RenderShape.MODEL;
        }

        @Override
        public VoxelShape m_5940_(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) {
            // An 8 by 12 by 4 box, centred on the x and z axes.
            return Block.m_49796_(4.0, 0.0, 6.0, 12.0, 12.0, 10.0);
        }

        @Override
        public BlockEntity m_142194_(BlockPos p, BlockState s) {
            return new AmuletBE(p, s);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level l, BlockState s, BlockEntityType<T> t) {
            // Clients get no ticker, which is what makes the ServerLevel cast in tick valid.
            return l.m_5776_() ? null : BaseEntityBlock.m_152132_(t, AMULET_BE.get(), (level, pos, state, be) -> AmuletBE.tick(level, pos, state, be));
        }

        @Override
        public InteractionResult m_6227_(BlockState s, Level l, BlockPos pos, Player p, InteractionHand hand, BlockHitResult hit) {
            // Server only: hands out a copy of the stored stack, using the second call when the
            // first returns false, then removes the block.
            if (!l.m_5776_() && l.m_7702_(pos) instanceof AmuletBE be) {
                ItemStack out = be.amulet.m_41777_();
                if (!p.m_36356_(out)) p.m_36176_(out, false);
                l.m_7471_(pos, false);
            }
            return InteractionResult.m_19078_(l.m_5776_());
        }
    }

    public static class AmuletBE extends BlockEntity {
        /**
         * This default covers a block that never received setAmulet. The timer is not saved, so it
         * restarts at 0 after loading.
         */
        public ItemStack amulet = new ItemStack(WitherStormModItems.AMULET.get());
        int timer;

        AmuletBE(BlockPos p, BlockState s) {
            super(AMULET_BE.get(), p, s);
        }

        void setAmulet(ItemStack s) {
            amulet = s.m_41777_();
            // Only one item is stored in the block. The held stack is reduced separately in place(),
            // except when the f_35937_ flag is set.
            amulet.m_41764_(1);
            m_6596_();
            // The level is null before the block entity is attached. Otherwise clients are told to
            // refresh.
            if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }

        @Override
        public CompoundTag m_5995_() {
            // Built through the same save path, so clients receive the Amulet tag.
            CompoundTag t = new CompoundTag();
            m_183515_(t);
            return t;
        }

        public ClientboundBlockEntityDataPacket getUpdatePacket() {
            return ClientboundBlockEntityDataPacket.m_195640_(this);
        }

        @Override
        public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
            if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_());
        }

        @Override
        protected void m_183515_(CompoundTag t) {
            super.m_183515_(t);
            t.m_128365_("Amulet", amulet.m_41739_(new CompoundTag()));
        }

        @Override
        public void m_142466_(CompoundTag t) {
            super.m_142466_(t);
            // Falls back to a fresh amulet when the saved tag is missing or yields the empty-check
            // result.
            amulet = ItemStack.m_41712_(t.m_128469_("Amulet"));
            if (amulet.m_41619_()) amulet = new ItemStack(WitherStormModItems.AMULET.get());
        }

        // Every 10 ticks, store the distance to each tracked entity and light up when one is within 64 blocks.
        static void tick(Level l, BlockPos p, BlockState st, AmuletBE be) {
            // Only every tenth call continues, for example the 10th, 20th and 30th.
            if (++be.timer % 10 != 0) return;
            // This is the stored stack's own tag, so distances written here travel with the amulet
            // when it is picked up.
            var tag = be.amulet.m_41784_();
            boolean near = false;
            for (String k : new String[]{"TrackingBlue","TrackingAqua","TrackingGreen","TrackingGray","TrackingRed"}) {
                if (tag.m_128403_(k)) {
                    var id = tag.m_128342_(k);
                    Entity found = null;
                    // Each key scans every entity in the server level.
                    for (var entity : ((ServerLevel) l).m_8583_()) if (entity.m_20148_().equals(id)) { found = entity; break; }
                    // Distance to the block centre, truncated to an int, or -1 if the entity is
                    // not found. A squared distance of 4224 gives 64 and counts as near, while
                    // 4225 gives 65 and does not.
                    int d = found == null ? -1 : (int) Math.sqrt(found.m_20275_(p.m_123341_() + .5, p.m_123342_() + .5, p.m_123343_() + .5));
                    tag.m_128405_(k + "Distance", d);
                    if (d >= 0 && d <= 64) near = true;
                }
            }
            // The state is only written when LIT actually changes.
            if (st.m_61143_(AmuletBlock.LIT) != near) l.m_7731_(p, st.m_61124_(AmuletBlock.LIT, near), 3);
            be.m_6596_();
            // Sent after every check so clients get the new distance values.
            l.m_7260_(p, l.m_8055_(p), l.m_8055_(p), 2);
        }

        public Packet m_58483_() {
            return getUpdatePacket();
        }
    }
}

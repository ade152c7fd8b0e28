// Stand-in for Minecraft's BlockEntity, with Forge's onDataPacket.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity
{
	protected Level f_58857_;
	protected final BlockPos f_58858_;
	private final BlockEntityType<?> type;
	private BlockState blockState;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos; blockState = state; }
	public BlockEntityType<?> getType() { return type; }
	public BlockState m_58900_() { return blockState; }
	public void setBlockState(BlockState state) { blockState = state; }
	public Level m_58904_() { return f_58857_; }
	public void setLevel(Level level) { f_58857_ = level; }
	public BlockPos m_58899_() { return f_58858_; }
	/**
	 * Does nothing here, unlike Minecraft, which marks the chunk for saving and updates
	 * neighbouring comparators.
	 */
	public void m_6596_() { }
	protected void m_183515_(CompoundTag tag) { }
	public void m_142466_(CompoundTag tag) { }
	public CompoundTag saveWithoutMetadata() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
	public CompoundTag m_5995_() { return new CompoundTag(); }
	public Packet m_58483_() { return null; }
	public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet) { m_142466_(packet.m_131708_()); }
}

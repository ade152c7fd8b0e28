// Stand-in for Minecraft's BlockEntityType: creates its block entities.
package net.minecraft.world.level.block.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity>
{
	private final BiFunction<BlockPos, BlockState, T> factory;

	private BlockEntityType(BiFunction<BlockPos, BlockState, T> factory) { this.factory = factory; }
	public T create(BlockPos pos, BlockState state) { return factory.apply(pos, state); }

	public record Builder<T extends BlockEntity>(BlockEntityType<T> type)
	{
		/**
		 * Drops the blocks, which Minecraft keeps as this type's valid blocks.
		 */
		public static <T extends BlockEntity> Builder<T> m_155273_(BiFunction<BlockPos, BlockState, T> factory, Block... blocks) { return new Builder<>(new BlockEntityType<>(factory)); }
		public BlockEntityType<T> m_58966_(Object dataType) { return type; }
	}
}

// Stand-in for Forge's PlayerInteractEvent.RightClickBlock.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent
{
	/**
	 * Holds no hit vector or use-block and use-item results, which Forge's event carries.
	 */
	public static class RightClickBlock
	{
		private final Player player;
		private final InteractionHand hand;
		private final BlockPos pos;
		private final Direction face;
		private boolean canceled;
		private InteractionResult cancellationResult = InteractionResult.PASS;

		public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) { this.player = player; this.hand = hand; this.pos = pos; this.face = face; }
		public Player getEntity() { return player; }
		public ItemStack getItemStack() { return player.getItemInHand(hand); }
		public Level getLevel() { return player.level; }
		public BlockPos getPos() { return pos; }
		public Direction getFace() { return face; }
		public void setCanceled(boolean canceled) { this.canceled = canceled; }
		public boolean isCanceled() { return canceled; }
		public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
		public InteractionResult getCancellationResult() { return cancellationResult; }
	}
}

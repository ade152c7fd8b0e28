// Stand-in for Minecraft's Player: two hands and a 36-slot inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity
{
	public final Level level;
	public final ItemStack[] items = new ItemStack[36];
	private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
	private final Abilities abilities = new Abilities();
	private boolean shiftKeyDown;

	public Player(Level level) { super(1.8F); this.level = level; }
	public boolean m_6144_() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public Abilities m_150110_() { return abilities; }
	public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
	/**
	 * Puts the very stack object into the first empty slot without merging, unlike Minecraft,
	 * which first tops up matching stacks.
	 */
	public boolean m_36356_(ItemStack stack)
	{
		for(int i = 0; i < items.length; i++) if(items[i] == null || items[i].m_41619_()) { items[i] = stack; return true; }
		return false;
	}
	public void m_36176_(ItemStack stack, boolean traceItem) { level.addFreshEntity(new ItemEntity(m_20185_(), m_20186_(), m_20189_(), stack)); }
}

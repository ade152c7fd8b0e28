// Stand-in for Minecraft's Level: keeps blocks, block entities and entities, and ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter
{
	public final boolean f_46443_;
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

	public Level(boolean clientSide) { f_46443_ = clientSide; }
	public boolean m_5776_() { return f_46443_; }
	public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.m_49966_()); }
	public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
	/**
	 * Does nothing here, unlike Minecraft, which sends the change to watching clients.
	 */
	public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
	public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3); }
	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
	public boolean m_7731_(BlockPos pos, BlockState state, int flags)
	{
		if(m_8055_(pos).m_60734_() != state.m_60734_()) blockEntities.remove(pos);
		states.put(pos, state);
		BlockEntity be = blockEntities.get(pos);
		if(be != null) be.setBlockState(state);
		else if(state.m_60734_() instanceof BaseEntityBlock block)
		{
			blockEntities.put(pos, be = block.m_142194_(pos, state));
			be.setLevel(this);
		}
		return true;
	}
	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter)
	{
		// Tests each entity's position point, unlike Minecraft, which tests whether the entity's
		// bounding box intersects the box.
		return entities.stream().filter(e -> e != except && box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_()) && filter.test(e)).toList();
	}
	public void tickBlockEntities()
	{
		for(BlockEntity be : new ArrayList<>(blockEntities.values()))
		{
			BlockState state = m_8055_(be.m_58899_());
			BlockEntityTicker ticker = ((BaseEntityBlock) state.m_60734_()).m_142354_(this, state, be.getType());
			if(ticker != null) ticker.tick(this, be.m_58899_(), state, be);
		}
	}
}

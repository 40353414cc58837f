/*
 * Keeps the state of an industrial grinder: a leaf queue slot, a nug bin, five keef slots, and a
 * throat flag for the one leaf currently being ground. Leaves arrive through insertLeaf or through
 * automation on the top and sides. Every setChanged call runs kick, which on the server moves a
 * leaf into the throat and schedules a block tick when the grinder is idle and able to work.
 * finishLeaf turns the throat leaf into three nugs and keef progress, and continueOrStop then
 * either takes the next leaf or calls playStop. refresh keeps the GRINDING and BIN block-state
 * properties current and pushes updates so clients can read the queue size and timestamps.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.IndustrialGrinderBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

// Leaves go in through the top and sides; nugs and keef come out the bottom. The leaf queue holds up to 16.
public class IndustrialGrinderBlockEntity extends BlockEntity implements WorldlyContainer {
	public static final int LEAVES = 0;
	public static final int NUGS = 1;
	/**
	 * Keef fills slots KEEF_FIRST up to SIZE exclusive, which is indices 2 to 6.
	 */
	public static final int KEEF_FIRST = 2, KEEF_SLOTS = 5;
	private static final int SIZE = 7;
	/**
	 * Automation from the top or sides sees only the leaf queue, while from below it sees the nug
	 * bin and all keef slots.
	 */
	private static final int[] TOP_AND_SIDES = {LEAVES};
	private static final int[] BOTTOM = {NUGS, 2, 3, 4, 5, 6};

	/**
	 * This static set is shared by every grinder and holds client-side instances between setLevel
	 * and setRemoved.
	 */
	public static final Set<IndustrialGrinderBlockEntity> CLIENT_LOADED = new HashSet<>();

	private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
	/**
	 * True while one leaf has left the queue and is being ground; that leaf is never counted by
	 * queued().
	 */
	private boolean throat;
	/**
	 * Each finished leaf adds KEEF_PER_LEAF here, every 100 points can pay out one keef, and the
	 * value stays within 0..199.
	 */
	private int keefProgress;
	private long lastInsertAt, lastGrindAt;
	/**
	 * This is the queue count last pushed to clients by refresh, and the -1 start also stops
	 * setChanged from stamping lastInsertAt before the first refresh.
	 */
	private int syncedQueue = -1;
	/**
	 * Set only in loadAdditional from the "Queue" key, which getUpdateTag writes and
	 * saveAdditional does not.
	 */
	private int displayQueue;

	public IndustrialGrinderBlockEntity(BlockPos pos, BlockState state) {
		super(GreatGreenExpansionModBlockEntities.INDUSTRIAL_GRINDER, pos, state);
	}

	// stock: leaves in the hopper (never throat)
	public int queued() { return items.get(LEAVES).getCount(); }

	public int nugs() { return items.get(NUGS).getCount(); }

	/**
	 * Refuses at QUEUE_CAPACITY; an empty slot gets a fresh stack because growing the EMPTY stack
	 * does nothing, and the closing setChanged may move the leaf straight into the throat.
	 */
	public boolean insertLeaf() {
		ItemStack leaves = items.get(LEAVES);
		if (leaves.getCount() >= IndustrialGrinderBlock.QUEUE_CAPACITY) return false;
		if (leaves.isEmpty()) items.set(LEAVES, new ItemStack(GreatGreenExpansionModItems.MARIJANE_LEAF));
		else leaves.grow(1);
		this.lastInsertAt = level != null ? level.getGameTime() : 0;
		setChanged();
		return true;
	}

	/**
	 * Hands over the bin stack object itself and empties the slot; setChanged can restart a
	 * grinder that had stopped on a full bin.
	 */
	public ItemStack takeNugs() {
		ItemStack out = items.get(NUGS);
		if (out.isEmpty()) return ItemStack.EMPTY;
		items.set(NUGS, ItemStack.EMPTY);
		setChanged();
		return out;
	}

	/**
	 * True when the next leaf's three nugs would not fit; if BIN_CAPACITY were 30, 27 nugs still
	 * fit (27+3=30) but 28 do not.
	 */
	public boolean binFull() { return nugs() + 3 > IndustrialGrinderBlock.BIN_CAPACITY; }

	/**
	 * Checks only counts, not item type, and an empty or non-full slot counts as room.
	 */
	private boolean keefRoom() {
		for (int i = KEEF_FIRST; i < SIZE; i++) {
			ItemStack stack = items.get(i);
			if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return true;
		}
		return false;
	}

	/**
	 * Tops up the first non-full keef stack before using an empty slot, so keef packs into the
	 * lowest slots; with no room nothing is added.
	 */
	private void addKeef() {
		for (int i = KEEF_FIRST; i < SIZE; i++) {
			ItemStack stack = items.get(i);
			if (!stack.isEmpty() && stack.is(GreatGreenExpansionModItems.KEEF) && stack.getCount() < stack.getMaxStackSize()) {
				stack.grow(1);
				return;
			}
		}
		for (int i = KEEF_FIRST; i < SIZE; i++) {
			if (items.get(i).isEmpty()) {
				items.set(i, new ItemStack(GreatGreenExpansionModItems.KEEF));
				return;
			}
		}
	}

	private boolean canTakeNext() {
		return !throat && queued() > 0 && !binFull() && keefRoom();
	}

	/**
	 * Uses dirty rather than setChanged so that kick is not entered again from inside kick or
	 * continueOrStop.
	 */
	private void takeNext() {
		items.get(LEAVES).shrink(1);
		// Stores the shared EMPTY instance instead of leaving a zero-count stack in the slot.
		if (items.get(LEAVES).isEmpty()) items.set(LEAVES, ItemStack.EMPTY);
		throat = true;
		this.lastGrindAt = level != null ? level.getGameTime() : 0;
		dirty();
	}

	/**
	 * Returns false with an empty throat; at most one keef is paid per call even when progress
	 * would cover two, and bin room was already checked by binFull before the leaf was taken.
	 */
	public boolean finishLeaf() {
		if (!throat) return false;
		throat = false;
		ItemStack bin = items.get(NUGS);
		if (bin.isEmpty()) items.set(NUGS, new ItemStack(GreatGreenExpansionModItems.NUGS, 3));
		else bin.grow(3);
		keefProgress += IndustrialGrinderBlock.KEEF_PER_LEAF;
		if (keefProgress >= 100 && keefRoom()) {
			keefProgress -= 100;
			addKeef();
		}
		// With progress at 190 and every keef slot full, no keef is added and the value falls to
		// 199, so the same 199 limit that loadAdditional clamps to is kept.
		keefProgress = Math.min(keefProgress, 199); // capped while the keef slots are full
		dirty();
		return true;
	}

	// Server grinder tick. Chain to the next leaf, stopping only on a real blocker.
	public void continueOrStop(BlockState state) {
		if (level == null) return;
		// When taking another leaf is possible, the grinder chains without going idle, and refresh
		// also updates the BIN tier.
		if (canTakeNext()) {
			takeNext();
			level.scheduleTick(worldPosition, state.getBlock(), IndustrialGrinderBlock.GRIND_TICKS);
			refresh(state.setValue(IndustrialGrinderBlock.GRINDING, true));
		} else {
			IndustrialGrinderBlock.playStop(level, worldPosition);
			refresh(state.setValue(IndustrialGrinderBlock.GRINDING, false));
		}
	}

	// Auto-(re)start the grinder; a leaf in the throat also restarts it. Called from setChanged.
	private void kick() {
		// Grinding logic runs only on the server, and only for the BLOCK part of the multi-part
		// grinder.
		if (level == null || level.isClientSide()) return;
		BlockState state = getBlockState();
		if (!(state.getBlock() instanceof IndustrialGrinderBlock)
				|| state.getValue(IndustrialGrinderBlock.PART) != IndustrialGrinderBlock.Part.BLOCK) return;
		// A leaf already in the throat while the state is not flagged as grinding, such as after a
		// load, restarts the grinder without pulling another leaf.
		if (!state.getValue(IndustrialGrinderBlock.GRINDING) && throat) {
			if (!level.getBlockTicks().hasScheduledTick(worldPosition, state.getBlock())) {
				level.scheduleTick(worldPosition, state.getBlock(), IndustrialGrinderBlock.GRIND_TICKS);
			}
			state = state.setValue(IndustrialGrinderBlock.GRINDING, true);
		} else if (!state.getValue(IndustrialGrinderBlock.GRINDING) && canTakeNext()) {
			takeNext();
			level.scheduleTick(worldPosition, state.getBlock(), IndustrialGrinderBlock.GRIND_TICKS);
			state = state.setValue(IndustrialGrinderBlock.GRINDING, true);
		} else if (state.getValue(IndustrialGrinderBlock.GRINDING)
				&& !level.getBlockTicks().hasScheduledTick(worldPosition, state.getBlock())) {
			level.scheduleTick(worldPosition, state.getBlock(), IndustrialGrinderBlock.GRIND_TICKS);
		}
		// Even with no state change, refresh still updates the bin tier and pushes a changed queue
		// count.
		refresh(state);
	}

	// write block state only when something changed; sync BE on stock change
	private void refresh(BlockState wanted) {
		if (level == null) return;
		wanted = wanted.setValue(IndustrialGrinderBlock.BIN, binTier(nugs()));
		// Block states are shared canonical instances, so != means some property actually changed;
		// setBlock then already notifies clients.
		if (wanted != getBlockState()) {
			level.setBlock(worldPosition, wanted, Block.UPDATE_ALL);
			syncedQueue = queued();
		} else if (syncedQueue != queued()) {
			// The queue changed but the block state did not, so only a block-entity update is
			// sent, carrying getUpdateTag.
			level.sendBlockUpdated(worldPosition, wanted, wanted, Block.UPDATE_ALL);
			syncedQueue = queued();
		}
	}

	// bin column tier 0..4 from nug count
	public static int binTier(int nugs) {
		// This is the ceiling of nugs*4/BIN_CAPACITY capped at 4; if BIN_CAPACITY were 64, 1 nug
		// gives (4+63)/64=1, 48 gives (192+63)/64=3, and 64 gives 4.
		return nugs <= 0 ? 0 : Math.min(4, (nugs * 4 + IndustrialGrinderBlock.BIN_CAPACITY - 1) / IndustrialGrinderBlock.BIN_CAPACITY);
	}

	/**
	 * Marks the entity for saving without running kick.
	 */
	private void dirty() {
		super.setChanged();
	}

	@Override
	public void setChanged() {
		super.setChanged();
		// Any growth of the queue since the last sync counts as an insert, so leaves placed
		// through setItem by automation also stamp lastInsertAt.
		if (level != null && !level.isClientSide() && syncedQueue >= 0 && queued() > syncedQueue) {
			lastInsertAt = level.getGameTime();
		}
		kick();
	}

	// remaining grind ticks (0-10) of the leaf in the throat
	public int grindTicksLeft(long now) {
		if (!throat) return 0;
		long elapsed = now - lastGrindAt;
		return (elapsed < 0 || elapsed >= IndustrialGrinderBlock.GRIND_TICKS) ? 0 : (int) (IndustrialGrinderBlock.GRIND_TICKS - elapsed);
	}

	// queue size as last read from saved or synced data
	public int displayQueue() {
		return displayQueue;
	}

	public long lastInsertAt() { return lastInsertAt; }

	public long lastGrindAt() { return lastGrindAt; }

	@Override
	public void setLevel(Level level) {
		super.setLevel(level);
		if (level.isClientSide()) CLIENT_LOADED.add(this);
	}

	@Override
	public void setRemoved() {
		super.setRemoved();
		if (level != null && level.isClientSide()) CLIENT_LOADED.remove(this);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		// The packet carries getUpdateTag, so clients receive the queue size and both timestamps
		// but no item stacks.
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putInt("Queue", queued());
		tag.putLong("LastInsert", lastInsertAt);
		tag.putLong("LastGrind", lastGrindAt);
		return tag;
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// loadAllItems fills only the slots present in the data, so the list is cleared first to
		// keep stale stacks from surviving.
		items.clear();
		ContainerHelper.loadAllItems(input, items);
		sanitise(LEAVES, GreatGreenExpansionModItems.MARIJANE_LEAF, true);
		sanitise(NUGS, GreatGreenExpansionModItems.NUGS, false);
		for (int i = KEEF_FIRST; i < SIZE; i++) sanitise(i, GreatGreenExpansionModItems.KEEF, false);
		// A loaded bin is capped at BIN_CAPACITY so that the binTier and binFull arithmetic stays
		// in range.
		if (nugs() > IndustrialGrinderBlock.BIN_CAPACITY) items.get(NUGS).setCount(IndustrialGrinderBlock.BIN_CAPACITY);
		this.throat = input.getBooleanOr("Throat", false);
		this.keefProgress = Mth.clamp(input.getIntOr("KeefProgress", 0), 0, 199);
		this.lastInsertAt = input.getLongOr("LastInsert", 0);
		this.lastGrindAt = input.getLongOr("LastGrind", 0);
		// Saved data has no "Queue" key, so the value falls back to the real queued() count.
		this.displayQueue = Mth.clamp(input.getIntOr("Queue", queued()), 0, 64);
	}

	// drop stacks of the wrong item; optionally strip components
	private void sanitise(int slot, Item item, boolean plain) {
		ItemStack stack = items.get(slot);
		if (stack.isEmpty()) return;
		if (!stack.is(item)) {
			items.set(slot, ItemStack.EMPTY);
		} else if (plain && !stack.getComponentsPatch().isEmpty()) {
			items.set(slot, new ItemStack(item, stack.getCount()));
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		ContainerHelper.saveAllItems(output, items);
		output.putBoolean("Throat", throat);
		output.putInt("KeefProgress", keefProgress);
		output.putLong("LastInsert", lastInsertAt);
		output.putLong("LastGrind", lastGrindAt);
	}

	// a leaf in the throat goes back to the queue, then all contents drop
	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		super.preRemoveSideEffects(pos, state);
		if (level != null && !level.isClientSide()) {
			if (throat) {
				throat = false;
				ItemStack leaves = items.get(LEAVES);
				if (leaves.isEmpty()) items.set(LEAVES, new ItemStack(GreatGreenExpansionModItems.MARIJANE_LEAF));
				else leaves.grow(1);
			}
			// This drops every slot, including the leaf just returned from the throat.
			Containers.dropContents(level, pos, items);
		}
	}

	@Override
	public int getContainerSize() {
		return SIZE;
	}

	@Override
	public int getMaxStackSize() {
		// This one per-slot limit applies to the keef and nug slots as well as the queue.
		return IndustrialGrinderBlock.QUEUE_CAPACITY;
	}

	@Override
	public boolean isEmpty() {
		for (ItemStack stack : items) if (!stack.isEmpty()) return false;
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < SIZE ? items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int count) {
		// The leaf queue cannot be pulled out through container removal; only the output slots
		// give items.
		if (slot == LEAVES) return ItemStack.EMPTY;
		return ContainerHelper.removeItem(items, slot, count);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		if (slot == LEAVES) return ItemStack.EMPTY;
		return ContainerHelper.takeItem(items, slot);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot < 0 || slot >= SIZE) return;

		// Components are stripped here in the same way sanitise does on load.
		if (slot == LEAVES && !stack.isEmpty() && !stack.getComponentsPatch().isEmpty()) {
			stack = new ItemStack(stack.getItem(), stack.getCount());
		}
		// setItem does not call setChanged itself, so kick runs only if the caller calls
		// setChanged afterward.
		items.set(slot, stack);
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		// Only marijane leaves go in, and only into the queue while it is below QUEUE_CAPACITY.
		return slot == LEAVES && stack.is(GreatGreenExpansionModItems.MARIJANE_LEAF) && queued() < IndustrialGrinderBlock.QUEUE_CAPACITY;
	}

	@Override
	public boolean canTakeItem(Container into, int slot, ItemStack stack) {
		return slot != LEAVES;
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return side == Direction.DOWN ? BOTTOM : TOP_AND_SIDES;
	}

	@Override
	public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
		return side != Direction.DOWN && canPlaceItem(slot, stack);
	}

	@Override
	public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
		return side == Direction.DOWN && slot != LEAVES;
	}

	@Override
	public boolean stillValid(Player player) {
		return Container.stillValidBlockEntity(this, player);
	}

	@Override
	public void clearContent() {
		items.clear();
	}
}

// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	protected @Nullable Level level;
	private BlockState blockState;
	private boolean remove;
	private DataComponentMap components = DataComponentMap.EMPTY;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos;
		this.blockState = state;
		// A type only serves the blocks it was built for.
		if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity " + getClass().getSimpleName() + " state at " + pos + ", got " + state);
	}

	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState state) { blockState = state; }
	public @Nullable Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public boolean isRemoved() { return remove; }
	public void setRemoved() { remove = true; }

	// Marks the block entity as changed (the real game saves the chunk later; nothing to do here).
	public void setChanged() {}

	// Called while the block is still in the level, just before a block change removes this block entity.
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {}

	protected void loadAdditional(ValueInput input) {}

	public void loadCustomOnly(ValueInput input) { loadAdditional(input); }

	protected void saveAdditional(ValueOutput output) {}


	public CompoundTag saveCustomOnly(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(new ValueOutput(tag));
		return tag;
	}

	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

	public DataComponentMap components() { return components; }

	// Placing the block from an item: its custom name stays with this block entity, the rest is read by applyImplicitComponents.
	public void applyComponentsFromItemStack(ItemStack stack) {
		Component name = stack.get(DataComponents.CUSTOM_NAME);
		components = name == null ? DataComponentMap.EMPTY : DataComponentMap.builder().set(DataComponents.CUSTOM_NAME, name).build();
		applyImplicitComponents(stack);
		setChanged();
	}

	protected void applyImplicitComponents(DataComponentGetter components) {}

	protected void collectImplicitComponents(DataComponentMap.Builder components) {}

	public void removeComponentsFromTag(ValueOutput output) {}

	public static @Nullable Component parseCustomNameSafe(ValueInput input, String key) { return input.read(key, ComponentSerialization.CODEC).orElse(null); }
}

// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
	private final BlockPos pos;
	private final BlockEntityType<?> type;
	private final CompoundTag tag;

	private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
		this.pos = pos;
		this.type = type;
		this.tag = tag;
	}

	/**
	 * Builds the update tag with the built-in registries only, not the block entity's level
	 * registries as Minecraft does.
	 */
	public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
		return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.getType(), blockEntity.getUpdateTag(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)));
	}

	public BlockPos getPos() { return pos; }

	public BlockEntityType<?> getType() { return type; }

	public CompoundTag getTag() { return tag; }

	@Override public void handle(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
}

package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.HookahBlock;
import dev.brileto.greatgreenexpansion.block.HookahCoal;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.item.HookahTubePipeItem;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The hookah's server-side state: the bowl, the coal, four pipes, and the tether
 * each held pipe hangs from — a link carried as holder UUID + nonce.
 *
 * <p>Pipe state lives on this entity; {@link dev.brileto.greatgreenexpansion.block.HookahBlock}'s
 * hanging BooleanProperties are decoration the server flips.
 */
public class HookahBlockEntity extends BlockEntity {
	public static final double FREE_RADIUS = 2.0D;
	/** Beyond this distance from the anchor the tether snaps and the pipe returns. */
	public static final double SNAP_RADIUS = 5.0D;
	/** Mouthpiece tint when undyed. */
	public static final int DEFAULT_TINT = 0xFF2A2A2A;

	// ── the bowl ──────────────────────────────────────────────────────────────

	private String kind = "";
	private int hits = 0;
	@Nullable
	private SuspiciousStewEffects infusion = null;
	private int boost = 0;
	@Nullable
	private Component contentsName = null;
	/** Mouthpiece tint, RGB; {@code -1} = undyed (the default tint). */
	private int color = -1;

	// ── the machine ───────────────────────────────────────────────────────────

	/** This hookah was lit with charcoal; drops a charcoal item in place of its coal. */
	private boolean charcoal = false;

	/** Game time at which the lit coal burns out. */
	private long litUntil = 0L;

	/** Holder UUID per slot (null = pipe hung). */
	@Nullable
	private final UUID[] holders = new UUID[4];
	/** Link nonce per slot, the tubes' stamps must match. */
	private final int[] nonces = new int[4];

	/** Suppresses the item drop when the block is removed; full bud stacks still drop. */
	private boolean skipDrop = false;

	public HookahBlockEntity(BlockPos pos, BlockState state) {
		super(GreatGreenExpansionModBlockEntities.HOOKAH, pos, state);
	}

	// ── geometry: where the tether attaches, and where the chest is ───────────

	/** The point the tether attaches to. */
	public static Vec3 anchor(BlockPos pos) {
		// The anchor sits 0.70 above the block's base, at the horizontal centre.
		return new Vec3(pos.getX() + 0.5D, pos.getY() + 0.70D, pos.getZ() + 0.5D);
	}

	/** Roughly the player's chest — the far end of the tether. */
	public static Vec3 chest(Player player) {
		// Measured 0.9 above the player's feet.
		return player.position().add(0.0D, 0.9D, 0.0D);
	}

	// ── bowl API ──────────────────────────────────────────────────────────────

	public String getKind() { return kind; }

	public int getHits() { return hits; }

	@Nullable
	public SuspiciousStewEffects getInfusion() { return infusion; }

	public int getBoost() { return boost; }

	@Nullable
	public Component getContentsName() { return contentsName; }

	public void setBowl(String kind, int hits, @Nullable SuspiciousStewEffects infusion, int boost,
			@Nullable Component contentsName) {
		// Hits are kept in 0..40; dropping to 0 also resets kind, infusion, boost and contents
		// name, so an empty bowl never keeps stale bud data.
		this.hits = Mth.clamp(hits, 0, HookahBlock.MAX_HITS);
		boolean any = this.hits > 0;
		this.kind = any ? kind : "";
		this.infusion = any ? infusion : null;
		this.boost = any ? boost : 0;
		this.contentsName = any ? contentsName : null;
		setChanged();
	}

	/** Spend one hit from the bowl. When the bowl empties the bud flag clears too. */
	public boolean consumeHit() {
		if (hits <= 0) return false;
		setBowl(kind, hits - 1, infusion, boost, contentsName);
		// The BUD property is cleared only on the hit that empties the bowl; earlier hits leave
		// the block state alone.
		if (hits <= 0 && level != null) {
			BlockState state = level.getBlockState(worldPosition);
			if (state.getBlock() instanceof HookahBlock) {
				level.setBlock(worldPosition, state.setValue(HookahBlock.BUD, false), Block.UPDATE_ALL);
			}
		}
		return true;
	}

	/** A stack of this bowl's bud carrying its effects, or EMPTY if the bowl is empty or count is not positive. */
	public ItemStack budStack(int count) {
		// Any kind other than "moonrocks" yields nugs.
		if (kind.isEmpty() || count <= 0) return ItemStack.EMPTY;
		ItemStack stack = new ItemStack("moonrocks".equals(kind)
				? GreatGreenExpansionModItems.MOONROCKS : GreatGreenExpansionModItems.NUGS, count);
		if (infusion != null) stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		if (boost > 0) stack.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		if (contentsName != null) stack.set(DataComponents.CUSTOM_NAME, contentsName);
		return stack;
	}

	// ── machine API ───────────────────────────────────────────────────────────

	public boolean isCharcoal() { return charcoal; }

	public void setCharcoal(boolean charcoal) {
		this.charcoal = charcoal;
		setChanged();
	}

	public void setLitUntil(long gameTime) {
		this.litUntil = gameTime;
		setChanged();
	}

	public int tintColor() {
		// Stored colour is 24-bit RGB; alpha is forced opaque, e.g. 0x3366CC becomes 0xFF3366CC.
		return color == -1 ? DEFAULT_TINT : 0xFF000000 | color;
	}

	@Nullable
	public UUID holder(int slot) {
		return holders[slot];
	}

	/** Is this slot held by the given player under the given link nonce. */
	public boolean isLinked(int slot, UUID player, int nonce) {
		// A null holder never equals the player, so an empty slot never counts as linked.
		return player.equals(holders[slot]) && nonces[slot] == nonce;
	}

	/** Does a held TubePipe match this hookah, this slot and the current link nonce. */
	public boolean isLink(ItemStack stack, int slot) {
		return stack.getItem() instanceof HookahTubePipeItem
				&& worldPosition.equals(stack.get(GreatGreenExpansionModDataComponents.HOOKAH_POS))
				&& stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_SLOT, -1) == slot
				&& holders[slot] != null
				&& stack.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_LINK, 0) == nonces[slot];
	}

	/** Hand a linked pipe to the player and mark the slot as taken. */
	public void grabPipe(BlockState state, int slot, Player player) {
		// A slot that is already taken is left as it is; the first grabber keeps it.
		if (level == null || holders[slot] != null) return;
		HookahBlock block = (HookahBlock) state.getBlock();
		holders[slot] = player.getUUID();
		// Nonce lies in 1..Integer.MAX_VALUE-1 and is never 0, so a tube without a HOOKAH_LINK
		// stamp (read as 0) or a slot reset to 0 can never match.
		nonces[slot] = 1 + level.getRandom().nextInt(Integer.MAX_VALUE - 1);
		player.setItemInHand(InteractionHand.MAIN_HAND,
				HookahTubePipeItem.create(worldPosition, slot, nonces[slot], block.isDyeable(), color));
		setChanged();
		// PIPES[slot] false means the pipe no longer hangs on the model.
		level.setBlock(worldPosition, state.setValue(HookahBlock.PIPES[slot], false), Block.UPDATE_ALL);
		level.playSound(null, worldPosition, SoundEvents.LEAD_TIED, SoundSource.BLOCKS, 0.7F, 1.3F);
	}

	/** Retract a pipe: strips linked tubes from whoever still carries them, then
	 *  hangs the pipe. {@code snapped} plays the lead-break sound instead. */
	public void returnPipe(int slot, boolean snapped) {
		// A slot nobody holds is a no-op, so a second return or snap of the same pipe plays no
		// sound and touches no block state.
		if (level == null || holders[slot] == null) return;
		Player player = level.getPlayerByUUID(holders[slot]);
		// Must run before holders[slot] is cleared: isLink requires a non-null holder, so clearing
		// first would leave the tubes in the player's hands.
		if (player != null) removeFrom(player, slot);
		holders[slot] = null;
		nonces[slot] = 0;
		setChanged();
		BlockState state = level.getBlockState(worldPosition);
		if (state.getBlock() instanceof HookahBlock) {
			level.setBlock(worldPosition, state.setValue(HookahBlock.PIPES[slot], true), Block.UPDATE_ALL);
		}
		level.playSound(null, worldPosition, snapped ? SoundEvents.LEAD_BREAK : SoundEvents.LEAD_UNTIED,
				SoundSource.BLOCKS, 0.7F, snapped ? 1.0F : 1.3F);
	}

	private void removeFrom(Player player, int slot) {
		// a suck in progress on the vanishing pipe stops cleanly
		if (player.isUsingItem() && isLink(player.getUseItem(), slot)) {
			SmokableUtil.stopSound(level, player, GreatGreenExpansionModSounds.HOOKAHRIP);
			player.stopUsingItem();
		}
		// Every inventory slot is scanned, so a linked tube moved out of the hand is removed too.
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			if (isLink(player.getInventory().getItem(i), slot)) {
				player.getInventory().setItem(i, ItemStack.EMPTY);
			}
		}
		// Also covers a tube picked up on the cursor in an open menu.
		if (player.containerMenu != null && isLink(player.containerMenu.getCarried(), slot)) {
			player.containerMenu.setCarried(ItemStack.EMPTY);
		}
	}

	// ── the server tick: coal burns out, tethers are policed ──────────────────

	public static void serverTick(Level level, BlockPos pos, BlockState state, HookahBlockEntity hookah) {
		// the burnout
		if (state.getValue(HookahBlock.COAL) == HookahCoal.LIT && level.getGameTime() >= hookah.litUntil) {
			level.setBlock(pos, state.setValue(HookahBlock.COAL, HookahCoal.NONE), Block.UPDATE_ALL);
			level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.4F, 1.6F);
			if (level instanceof ServerLevel server) {
				server.sendParticles(ParticleTypes.SMOKE, pos.getX() + 0.5D, pos.getY() + 1.6D,
						pos.getZ() + 0.5D, 6, 0.06D, 0.04D, 0.06D, 0.01D);
			}
		}
		// the tethers: retract anything held too far, too gone, or not actually held
		Vec3 anchor = anchor(pos);
		for (int slot = 0; slot < 4; slot++) {
			UUID id = hookah.holders[slot];
			if (id == null) continue;
			Player player = level.getPlayerByUUID(id);
			// A holder who logs out, dies, turns spectator, changes dimension or stops holding the
			// tube in either hand loses the pipe.
			boolean held = player != null && player.isAlive() && !player.isSpectator()
					&& player.level() == level
					&& (hookah.isLink(player.getMainHandItem(), slot)
							|| hookah.isLink(player.getOffhandItem(), slot));
			// Chest is 0.2 above the anchor when the player stands at the block's base height, so
			// 5 blocks away horizontally gives about 5.004 and snaps.
			boolean tooFar = held && chest(player).distanceTo(anchor) > SNAP_RADIUS;
			// Only a snap plays the lead-break sound; every other loss of the pipe plays the untie
			// sound.
			if (!held || tooFar) hookah.returnPipe(slot, tooFar);
		}
	}

	// ── item ⇄ block ──────────────────────────────────────────────────────────

	/** The item carrying everything the block holds: water, hits, kind, infusion,
	 *  boost, contents name, mouthpiece tint and custom name. */
	public ItemStack asItem(BlockState state) {
		ItemStack stack = new ItemStack(state.getBlock().asItem());
		stack.set(GreatGreenExpansionModDataComponents.BONG_WATER,
				state.getValue(HookahBlock.WATER) ? 1 : 0);
		stack.set(GreatGreenExpansionModDataComponents.HOOKAH_HITS, hits);
		// The kind is stored even when empty; applyImplicitComponents reads it with "" as the
		// default.
		stack.set(GreatGreenExpansionModDataComponents.BONG_ITEM, kind);
		if (infusion != null) stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		if (boost > 0) stack.set(GreatGreenExpansionModDataComponents.POTENCY_BOOST, boost);
		if (contentsName != null) stack.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, contentsName);
		if (color != -1) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color));
		// the block's own custom name
		Component ownName = components().get(DataComponents.CUSTOM_NAME);
		if (ownName != null) stack.set(DataComponents.CUSTOM_NAME, ownName);
		return stack;
	}

	@Override
	protected void applyImplicitComponents(DataComponentGetter components) {
		super.applyImplicitComponents(components);
		setBowl(components.getOrDefault(GreatGreenExpansionModDataComponents.BONG_ITEM, ""),
				components.getOrDefault(GreatGreenExpansionModDataComponents.HOOKAH_HITS, 0),
				components.get(DataComponents.SUSPICIOUS_STEW_EFFECTS),
				components.getOrDefault(GreatGreenExpansionModDataComponents.POTENCY_BOOST, 0),
				components.get(GreatGreenExpansionModDataComponents.CONTENTS_NAME));
		DyedItemColor dyed = components.get(DataComponents.DYED_COLOR);
		// Masking to 24 bits means a dyed colour can never equal -1, so dyed and undyed stay
		// distinct.
		this.color = dyed == null ? -1 : dyed.rgb() & 0xFFFFFF;
	}

	/** Suppress the item drop on removal. */
	public void setSkipDrop(boolean skipDrop) {
		this.skipDrop = skipDrop;
	}

	/** Runs while the block still exists: a removed hookah recalls its pipes and
	 *  drops its unlit coal and itself (or, when skipping the drop, its bud). */
	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		super.preRemoveSideEffects(pos, state);
		if (level == null || level.isClientSide()) return;
		// recall every held pipe
		for (int slot = 0; slot < 4; slot++) {
			if (holders[slot] == null) continue;
			Player player = level.getPlayerByUUID(holders[slot]);
			// Same order as returnPipe: strip the tubes while the holder is still recorded, or
			// isLink would match nothing.
			if (player != null) removeFrom(player, slot);
			holders[slot] = null;
		}
		// Only unlit coal is returned as an item, and it is charcoal if the hookah was lit with
		// charcoal.
		if (state.getValue(HookahBlock.COAL) == HookahCoal.UNLIT) {
			Block.popResource(level, pos, new ItemStack(charcoal ? Items.CHARCOAL : Items.COAL));
		}
		// With the drop skipped, under 8 hits gives nothing; 20 hits gives 2 buds and 40 gives 5.
		if (!skipDrop) {
			Block.popResource(level, pos, asItem(state));
		} else if (hits >= HookahBlock.HITS_PER_BUD) {
			// one bud per eight hits left in the bowl
			Block.popResource(level, pos, budStack(hits / HookahBlock.HITS_PER_BUD));
		}
	}

	// ── persistence ───────────────────────────────────────────────────────────

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		kind = input.getStringOr("Kind", "");
		// Same 0..40 range that setBowl enforces.
		hits = Mth.clamp(input.getIntOr("Hits", 0), 0, HookahBlock.MAX_HITS);
		infusion = input.read("Infusion", SuspiciousStewEffects.CODEC).orElse(null);
		// A loaded boost is always 0 or 1, whatever was saved.
		boost = Mth.clamp(input.getIntOr("Boost", 0), 0, 1);
		contentsName = parseCustomNameSafe(input, "ContentsName");
		color = input.getIntOr("Color", -1);
		charcoal = input.getBooleanOr("Charcoal", false);
		litUntil = input.getLongOr("LitUntil", 0L);
		for (int i = 0; i < holders.length; i++) {
			holders[i] = input.read("Holder" + i, UUIDUtil.CODEC).orElse(null);
			nonces[i] = input.getIntOr("Link" + i, 0);
		}
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putString("Kind", kind);
		output.putInt("Hits", hits);
		// Omitted when null; the read on load then gives null.
		if (infusion != null) output.store("Infusion", SuspiciousStewEffects.CODEC, infusion);
		output.putInt("Boost", boost);
		output.storeNullable("ContentsName", ComponentSerialization.CODEC, contentsName);
		output.putInt("Color", color);
		output.putBoolean("Charcoal", charcoal);
		output.putLong("LitUntil", litUntil);
		for (int i = 0; i < holders.length; i++) {
			// Only held slots are written; a missing key loads as a null holder with nonce 0.
			if (holders[i] != null) {
				output.store("Holder" + i, UUIDUtil.CODEC, holders[i]);
				output.putInt("Link" + i, nonces[i]);
			}
		}
	}

	// ── client sync ───────────────────────────────────────────────────────────

	@Override
	@Nullable
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Clients get the same fields as the save, holders and nonces included.
		return saveCustomOnly(registries);
	}
}

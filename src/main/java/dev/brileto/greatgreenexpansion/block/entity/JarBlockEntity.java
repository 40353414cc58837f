/*
 * Stores a jar's contents as an item-name string, a count, optional suspicious-stew effects and an
 * optional contents name. setContents replaces all four at once and clears the extras when the
 * count is not positive. contentsStack turns the contents back into moonrocks or nugs, and
 * asJarItem builds a jar item that carries the wood, the contents and the jar's own custom name.
 * On removal, skipDrop decides whether the jar item or the loose contents drop.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.JarBlock;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class JarBlockEntity extends BlockEntity {
	/**
	 * Empty means no contents, and contentsStack treats any value other than "moonrocks" as nugs.
	 */
	private String itemName = "";
	private int count = 0;
	@Nullable
	private SuspiciousStewEffects infusion = null;
	@Nullable
	private Component contentsName = null;

	public JarBlockEntity(BlockPos pos, BlockState state) {
		super(GreatGreenExpansionModBlockEntities.JAR, pos, state);
	}

	public String getItemName() {
		return itemName;
	}

	public int getCount() {
		return count;
	}

	@Nullable
	public SuspiciousStewEffects getInfusion() {
		return infusion;
	}

	@Nullable
	public Component getContentsName() {
		return contentsName;
	}

	public void setContents(String itemName, int count, @Nullable SuspiciousStewEffects infusion, @Nullable Component contentsName) {
		// A count of zero or below clears the name, effects and contents name so that an empty jar
		// carries nothing over; the count itself is stored as given.
		this.itemName = count > 0 ? itemName : "";
		this.count = count;
		this.infusion = count > 0 ? infusion : null;
		this.contentsName = count > 0 ? contentsName : null;
		setChanged();
	}

	public ItemStack contentsStack(int amount) {
		if (count <= 0 || itemName.isEmpty()) return ItemStack.EMPTY;
		// The amount is not checked against count; the caller decides how much to produce.
		ItemStack stack = new ItemStack("moonrocks".equals(itemName) ? GreatGreenExpansionModItems.MOONROCKS : GreatGreenExpansionModItems.NUGS, amount);
		if (infusion != null) stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		if (contentsName != null) stack.set(DataComponents.CUSTOM_NAME, contentsName);
		return stack;
	}

	public ItemStack asJarItem(BlockState state) {
		ItemStack jar = new ItemStack(GreatGreenExpansionModItems.JAR);
		jar.set(GreatGreenExpansionModDataComponents.JAR_WOOD, state.getValue(JarBlock.WOOD).getSerializedName());
		jar.set(GreatGreenExpansionModDataComponents.JAR_ITEM, itemName);
		jar.set(GreatGreenExpansionModDataComponents.JAR_COUNT, count);
		// The fill level is worked out from the count by JarBlock.fillLevel, matching
		// collectImplicitComponents.
		jar.set(GreatGreenExpansionModDataComponents.JAR_FILL, JarBlock.fillLevel(count));
		if (infusion != null) jar.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		if (contentsName != null) jar.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, contentsName);
		// The jar's own custom name comes from the block entity's stored components and is kept
		// apart from the contents name.
		Component ownName = this.components().get(DataComponents.CUSTOM_NAME);
		if (ownName != null) jar.set(DataComponents.CUSTOM_NAME, ownName);
		return jar;
	}

	@Override
	protected void collectImplicitComponents(DataComponentMap.Builder components) {
		super.collectImplicitComponents(components);
		// These are the same contents keys that asJarItem writes, but without the wood and the
		// jar's own name.
		components.set(GreatGreenExpansionModDataComponents.JAR_ITEM, itemName);
		components.set(GreatGreenExpansionModDataComponents.JAR_COUNT, count);
		components.set(GreatGreenExpansionModDataComponents.JAR_FILL, JarBlock.fillLevel(count));
		components.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, infusion);
		components.set(GreatGreenExpansionModDataComponents.CONTENTS_NAME, contentsName);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// The item name is not checked, so an unknown name later yields nugs.
		itemName = input.getStringOr("JarItem", "");
		count = Mth.clamp(input.getIntOr("JarCount", 0), 0, JarBlock.CAPACITY);
		infusion = input.read("JarInfusion", SuspiciousStewEffects.CODEC).orElse(null);
		// A missing or unreadable name ends up null.
		contentsName = parseCustomNameSafe(input, "JarContentsName");
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putString("JarItem", itemName);
		output.putInt("JarCount", count);
		// Effects are written only when present, and a null contents name is left out by
		// storeNullable.
		if (infusion != null) output.store("JarInfusion", SuspiciousStewEffects.CODEC, infusion);
		output.storeNullable("JarContentsName", ComponentSerialization.CODEC, contentsName);
	}

	// When set, breaking drops the contents in place of the jar item.
	private boolean skipDrop = false;

	/**
	 * This flag is not saved, so it resets to false when the jar is reloaded.
	 */
	public void setSkipDrop(boolean skipDrop) {
		this.skipDrop = skipDrop;
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		super.preRemoveSideEffects(pos, state);
		if (level == null || level.isClientSide()) return;
		// On the server, with the flag clear, the jar item drops even when it is empty.
		if (!skipDrop) {
			Block.popResource(level, pos, asJarItem(state));
		} else if (count > 0) {
			// contents drop in stacks of at most 64
			for (int remaining = count; remaining > 0; ) {
				// A count of 150 drops stacks of 64, 64 and 22.
				int n = Math.min(remaining, 64);
				Block.popResource(level, pos, contentsStack(n));
				remaining -= n;
			}
		}
	}
}

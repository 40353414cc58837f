package dev.brileto.greatgreenexpansion.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A brick whose custom name embeds a bud name. brickName builds it and budName reads it back.
 */
public class BrickItem extends Item {
	public static final String NAMED_KEY = "item.great_green_expansion.brick.named";

	public BrickItem(Item.Properties properties) {
		super(properties);
	}

	/** Build a brick's name from a bud name, passed along as the translation
	 * argument. */
	public static Component brickName(Component budName) {
		// Storing the bud name as the translation argument lets budName recover it unchanged.
		return Component.translatable(NAMED_KEY, budName);
	}

	/** Recover the bud's own name from a brick. Returns null for a brick
	 * without a custom name. */
	public static Component budName(ItemStack brick) {
		Component name = brick.get(DataComponents.CUSTOM_NAME);
		if (name == null)
			return null;
		// The reliable read: our format key + single arg.
		if (name.getContents() instanceof TranslatableContents tr
				&& NAMED_KEY.equals(tr.getKey()) && tr.getArgs().length == 1) {
			// An argument that is not a Component comes back as literal text of its string form.
			Object arg = tr.getArgs()[0];
			return arg instanceof Component c ? c : Component.literal(String.valueOf(arg));
		}
		// Manually-typed names: strip a single trailing " brick" if present.
		String text = name.getString();
		// The length must exceed 6, so a name that is exactly " brick" comes back whole. The match
		// ignores case: "Moonrocks Brick" gives "Moonrocks".
		if (text.length() > 6 && text.regionMatches(true, text.length() - 6, " brick", 0, 6))
			return Component.literal(text.substring(0, text.length() - 6).stripTrailing());
		// A name without the suffix is taken whole as the bud name.
		return name;
	}

	@Override
	public void appendHoverText(ItemStack itemstack, TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> componentConsumer, TooltipFlag flag) {
		super.appendHoverText(itemstack, context, tooltipDisplay, componentConsumer, flag);
		SuspiciousStewEffects effects = itemstack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
		// Each stored stew effect is listed by its translated name in dark purple, without a
		// duration.
		if (effects != null)
			for (SuspiciousStewEffects.Entry entry : effects.effects())
				componentConsumer.accept(Component
						.translatable(entry.effect().value().getDescriptionId())
						.withStyle(ChatFormatting.DARK_PURPLE));
	}
}

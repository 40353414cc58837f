package dev.brileto.greatgreenexpansion.client.itemmodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.BakedModelManagerHelper;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2244;
import net.minecraft.class_310;
import net.minecraft.class_326;
import net.minecraft.class_7923;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

/**
 * Client runtime for the item-model definitions of {@link ItemModelDefinitions}: loads them
 * through the model-loading plugin, registers the tint colour provider and resolves a stack
 * to the baked model of its selected leaves.
 */
@Environment(EnvType.CLIENT)
public final class ItemModelRuntime {
	/** Living entity holding the stack being rendered (thread-local). */
	public static final ThreadLocal<class_1309> HOLDER = new ThreadLocal<>();

	/** The composite model per list of selected baked leaf models. */
	private static final Map<List<class_1087>, class_1087> COMPOSITES = new ConcurrentHashMap<>();

	private ItemModelRuntime() {
	}

	public static void init() {
		PreparableModelLoadingPlugin.register(ItemModelDefinitions::load,
				(ItemModelDefinitions.Loaded loaded, ModelLoadingPlugin.Context context) -> {
					// Cached composites hold baked models from the previous load; they are dropped
					// here. Ones built before the new bake is applied are keyed by the old baked
					// models and are never matched again.
					ItemModelDefinitions.install(loaded);
					COMPOSITES.clear();
					// bake every model the definitions reference
					context.addModels(loaded.models());
				});
		// dye / constant tints of the selected tree, for all mod items except beds
		List<class_1792> items = new ArrayList<>();
		// Scans the registry once at init, so items registered later get no colour provider. Block
		// items whose method_7711() is a class_2244 are left out.
		for (class_1792 item : class_7923.field_41178) {
			if ("great_green_expansion".equals(class_7923.field_41178.method_10221(item).method_12836())
					&& !(item instanceof class_1747 block && block.method_7711() instanceof class_2244)) {
				items.add(item);
			}
		}
		// One provider for all these items; it keeps no per-item state and reads only CURRENT and
		// the default tables.
		ColorProviderRegistry.ITEM.register((class_326) ItemModelDefinitions::color,
				(class_1935[]) items.toArray(new class_1792[0]));
	}

	/**
	 * Resolve the stack's definition to a baked model: null without a definition, the empty
	 * model when nothing is selected, the single selected model, or a cached composite of
	 * several. Also records the selection's tints for the colour provider.
	 */
	public static @Nullable class_1087 resolve(class_1799 stack, class_811 context, @Nullable class_1309 holder) {
		ItemModelDefinitions.Node node = ItemModelDefinitions.get(stack.method_7909());
		if (node == null) {
			return null;
		}
		List<ItemModelDefinitions.Leaf> leaves = new ArrayList<>(2);
		ItemModelDefinitions.select(node, stack, context, holder, leaves);
		// Set before the empty check, so an empty selection still publishes an empty tint array
		// and colours come out white.
		ItemModelDefinitions.CURRENT.set(ItemModelDefinitions.tintsOf(leaves));
		class_1092 manager = class_310.method_1551().method_1554();
		if (leaves.isEmpty()) {
			return EmptyItemModel.INSTANCE;
		}
		if (leaves.size() == 1) {
			// A single leaf returns its baked model directly, with no composite around it.
			return BakedModelManagerHelper.getModel(manager, leaves.get(0).model());
		}
		// The key is the ordered list of the manager's current baked models, so the same models in
		// another order get their own composite, and a reload's new bake gets new composites. Tints
		// are not in the key because they come through CURRENT.
		List<class_1087> models = leaves.stream().map(l -> BakedModelManagerHelper.getModel(manager, l.model())).toList();
		return COMPOSITES.computeIfAbsent(models, CompositeItemModel::new);
	}
}

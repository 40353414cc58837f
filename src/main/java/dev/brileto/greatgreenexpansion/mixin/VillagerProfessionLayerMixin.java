/*
 * Wraps the texture-identifier lookup made while the villager profession layer submits. For a
 * gardener whose villager type is in the minecraft namespace, the profession texture is swapped
 * for one with the type's path appended, if the resource manager has that file. The chosen
 * identifier per type is cached in a map on the layer instance, so each type's resource check runs
 * once. All other kinds, professions and types get the vanilla identifier unchanged.
 */
package dev.brileto.greatgreenexpansion.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModVillagers;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Gives the gardener a per-villager-type profession texture: for vanilla villager types,
 * the profession texture "<name>.png" is swapped for "<name>_<type>.png" when that
 * resource exists; otherwise the default texture is kept.
 */
@Mixin(VillagerProfessionLayer.class)
public abstract class VillagerProfessionLayerMixin {
    /**
     * Used only to test whether a variant texture file exists.
     */
    @Shadow @Final private ResourceManager resourceManager;

    // type key → variant identifier, or the default identifier when no variant file exists
    // (so the existence check runs once per type).
    @Unique
    private final Map<ResourceKey<VillagerType>, Identifier> great_green_expansion$gardenerOutfits = new HashMap<>();

    /**
     * The original lookup runs first and its result can be substituted; the render state is
     * captured from the submit method's arguments.
     */
    @WrapOperation(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;FF)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/entity/layers/VillagerProfessionLayer;getIdentifier(Ljava/lang/String;Lnet/minecraft/core/Holder;)Lnet/minecraft/resources/Identifier;"))
    private Identifier great_green_expansion$biomeGardener(VillagerProfessionLayer<?, ?> layer, String kind,
            Holder<?> holder, Operation<Identifier> original, @Local(argsOnly = true) LivingEntityRenderState state) {
        Identifier texture = original.call(layer, kind, holder);
        // Only the profession kind is varied, and only for states that hold villager data.
        if (!"profession".equals(kind) || !(state instanceof VillagerDataHolderRenderState holderState)) return texture;
        VillagerData data = holderState.getVillagerData();
        if (data == null) return texture;
        // Matched by profession key, so no other profession is affected.
        if (!data.profession().is(GreatGreenExpansionModVillagers.GARDENER_KEY)) return texture;
        Optional<ResourceKey<VillagerType>> type = data.type().unwrapKey();
        // Only vanilla villager types get a variant lookup.
        if (type.isEmpty() || !"minecraft".equals(type.get().identifier().getNamespace())) return texture;
        // computeIfAbsent also stores the default texture when no variant exists, so a missing
        // file is checked only once per type.
        return great_green_expansion$gardenerOutfits.computeIfAbsent(type.get(), key -> {
            // Example: for type minecraft:plains and a texture path ending in gardener.png, the
            // variant path ends in gardener_plains.png. The last four characters are cut on the
            // premise that the path ends in .png.
            Identifier variant = texture.withPath(path -> path.substring(0, path.length() - ".png".length())
                    + "_" + key.identifier().getPath() + ".png");
            // The variant keeps the original texture's namespace, not the villager type's.
            return resourceManager.getResource(variant).isPresent() ? variant : texture;
        });
    }
}

/*
 * Combines several class_1087 parts into one: method_4707 concatenates every part's list for the
 * same arguments in part order. Most other getters return the first part's value, while
 * method_4713 and method_4710 return fixed values.
 */
package dev.brileto.greatgreenexpansion.client.itemmodel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.jetbrains.annotations.Nullable;

/**
 * A synthetic baked model drawing the concatenated quads of several real models; everything
 * else is taken from the first part.
 */
@Environment(EnvType.CLIENT)
public final class CompositeItemModel implements class_1087 {
	private final List<class_1087> parts;

	/**
	 * Stores the given list itself, with no copy. An empty list makes every parts.get(0) delegate
	 * throw IndexOutOfBoundsException, so callers must pass at least one part.
	 */
	CompositeItemModel(List<class_1087> parts) {
		this.parts = parts;
	}

	@Override
	public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random) {
		// A new list is built on each call. Example: if part A returns 2 elements and part B
		// returns 3, the result holds 5, with A's two first.
		List<class_777> out = new ArrayList<>();
		for (class_1087 part : parts) {
			out.addAll(part.method_4707(state, side, random));
		}
		return out;
	}

	@Override
	public boolean method_4708() {
		return parts.get(0).method_4708();
	}

	@Override
	public boolean method_4712() {
		return parts.get(0).method_4712();
	}

	@Override
	public boolean method_24304() {
		return parts.get(0).method_24304();
	}

	/**
	 * Unlike the delegating getters, this method and method_4710 return fixed values and do not
	 * read the first part.
	 */
	public boolean method_4713() {
		return false;
	}

	@Override
	public class_1058 method_4711() {
		return parts.get(0).method_4711();
	}

	@Override
	public class_809 method_4709() {
		return parts.get(0).method_4709();
	}

	public class_806 method_4710() {
		return class_806.field_4292;
	}
}

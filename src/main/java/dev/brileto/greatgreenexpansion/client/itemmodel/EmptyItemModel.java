/*
 * Provides one shared class_1087 whose method_4707 returns an empty immutable list and whose
 * boolean getters are all false. The remaining getters return fixed library constants, except
 * method_4711, which reads from the running client.
 */
package dev.brileto.greatgreenexpansion.client.itemmodel;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

import org.jetbrains.annotations.Nullable;

/** An intentionally invisible item model, used when a selection yields no drawable model. */
@Environment(EnvType.CLIENT)
public final class EmptyItemModel implements class_1087 {
	/**
	 * Holds no state, so one instance serves every caller; ItemModelRuntime.resolve returns it
	 * when selection yields no leaves.
	 */
	public static final EmptyItemModel INSTANCE = new EmptyItemModel();

	@Override
	public List<class_777> method_4707(@Nullable class_2680 state, @Nullable class_2350 side, class_5819 random) {
		return List.of();
	}

	@Override
	public boolean method_4708() {
		return false;
	}

	@Override
	public boolean method_4712() {
		return false;
	}

	@Override
	public boolean method_24304() {
		return false;
	}

	public boolean method_4713() {
		return false;
	}

	@Override
	public class_1058 method_4711() {
		// Looked up through the client singleton on each call rather than cached, so it reflects
		// whatever the client holds at that moment.
		return class_310.method_1551().method_1554().method_4744().method_4711();
	}

	@Override
	public class_809 method_4709() {
		return class_809.field_4301;
	}

	public class_806 method_4710() {
		return class_806.field_4292;
	}
}

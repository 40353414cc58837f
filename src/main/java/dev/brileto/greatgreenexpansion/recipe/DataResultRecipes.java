package dev.brileto.greatgreenexpansion.recipe;

import com.google.gson.JsonObject;

import dev.brileto.greatgreenexpansion.compat.RecipeResults;

import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Serializers for shaped and shapeless crafting recipes whose result is built
 * by {@link dev.brileto.greatgreenexpansion.compat.RecipeResults#result}.
 *
 * <p>Each serializer delegates JSON parsing to the vanilla serializer against
 * the copy of the JSON returned by {@code RecipeResults.stripped}, then rebuilds
 * the recipe with the result taken from the original JSON. Network reads and
 * writes are passed straight to the vanilla serializer.
 */
public final class DataResultRecipes {
	private DataResultRecipes() {}

	public static final class_1865<class_1869> SHAPED = new class_1865<>() {
		@Override
		public class_1869 method_8121(class_2960 id, JsonObject json) {
			// The vanilla serializer parses the stripped JSON. Only the result comes from the
			// original JSON; every other field is copied from base.
			class_1869 base = class_1865.field_9035.method_8121(id, RecipeResults.stripped(json));
			return new class_1869(id, base.method_8112(), base.method_45441(), base.method_8150(), base.method_8158(),
					base.method_8117(), RecipeResults.result(json), base.method_49188());
		}

		@Override
		public class_1869 method_8122(class_2960 id, class_2540 buf) {
			// Read and write both use the vanilla layout and must stay paired, or the buffer is
			// read out of step with how it was written.
			return class_1865.field_9035.method_8122(id, buf);
		}

		@Override
		public void method_8124(class_2540 buf, class_1869 recipe) {
			class_1865.field_9035.method_8124(buf, recipe);
		}
	};

	public static final class_1865<class_1867> SHAPELESS = new class_1865<>() {
		@Override
		public class_1867 method_8121(class_2960 id, JsonObject json) {
			// Same as SHAPED, but this constructor takes fewer fields and the result goes before
			// the last argument.
			class_1867 base = class_1865.field_9031.method_8121(id, RecipeResults.stripped(json));
			return new class_1867(id, base.method_8112(), base.method_45441(), RecipeResults.result(json), base.method_8117());
		}

		@Override
		public class_1867 method_8122(class_2960 id, class_2540 buf) {
			return class_1865.field_9031.method_8122(id, buf);
		}

		@Override
		public void method_8124(class_2540 buf, class_1867 recipe) {
			class_1865.field_9031.method_8124(buf, recipe);
		}
	};
}

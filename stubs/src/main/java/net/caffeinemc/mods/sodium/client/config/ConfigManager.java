// Stand-in for Sodium's net.caffeinemc.mods.sodium.client.config.ConfigManager.
package net.caffeinemc.mods.sodium.client.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.StorageEventHandler;
import net.caffeinemc.mods.sodium.api.config.option.ControlValueFormatter;
import net.caffeinemc.mods.sodium.api.config.structure.BooleanOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.EnumOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ConfigManager implements ConfigBuilder {
	public static final List<Mod> MODS = new ArrayList<>();
	public static final Map<Identifier, Option<?, ?>> OPTIONS = new LinkedHashMap<>();

	public static void registerConfigsLate() {
		MODS.clear();
		OPTIONS.clear();
		ConfigManager builder = new ConfigManager();
		for (ConfigEntryPoint entry : FabricLoader.getInstance().getEntrypoints("sodium:config_api_user", ConfigEntryPoint.class)) {
			entry.registerConfigLate(builder);
		}
	}

	@Override
	public ModOptionsBuilder registerModOptions(String namespace) {
		Mod mod = new Mod(namespace);
		MODS.add(mod);
		return mod;
	}

	@Override
	public OptionPageBuilder createOptionPage() {
		return new Page();
	}

	@Override
	public OptionGroupBuilder createOptionGroup() {
		return new Group();
	}

	@Override
	public BooleanOptionBuilder createBooleanOption(Identifier id) {
		return new BooleanOption(id);
	}

	@Override
	public IntegerOptionBuilder createIntegerOption(Identifier id) {
		return new IntegerOption(id);
	}

	@Override
	public <E extends Enum<E>> EnumOptionBuilder<E> createEnumOption(Identifier id, Class<E> enumClass) {
		return new EnumOption<>(id, enumClass);
	}

	public static final class Mod implements ModOptionsBuilder {
		public final String namespace;
		public String name, version;
		public Identifier icon;
		public final List<Page> pages = new ArrayList<>();

		Mod(String namespace) {
			this.namespace = namespace;
		}

		@Override
		public ModOptionsBuilder setName(String name) {
			this.name = name;
			return this;
		}

		@Override
		public ModOptionsBuilder setVersion(String version) {
			this.version = version;
			return this;
		}

		@Override
		public ModOptionsBuilder setNonTintedIcon(Identifier icon) {
			this.icon = icon;
			return this;
		}

		@Override
		public ModOptionsBuilder addPage(OptionPageBuilder page) {
			pages.add((Page) page);
			return this;
		}
	}

	public static final class Page implements OptionPageBuilder {
		public Component name;
		public final List<Group> groups = new ArrayList<>();

		@Override
		public OptionPageBuilder setName(Component name) {
			this.name = name;
			return this;
		}

		@Override
		public OptionPageBuilder addOptionGroup(OptionGroupBuilder group) {
			groups.add((Group) group);
			return this;
		}
	}

	public static final class Group implements OptionGroupBuilder {
		public Component name;
		public final List<Option<?, ?>> options = new ArrayList<>();

		@Override
		public OptionGroupBuilder setName(Component name) {
			this.name = name;
			return this;
		}

		@Override
		public OptionGroupBuilder addOption(OptionBuilder option) {
			Option<?, ?> o = (Option<?, ?>) option;
			if (OPTIONS.putIfAbsent(o.id, o) != null) throw new IllegalArgumentException("Duplicate option " + o.id);
			options.add(o);
			return this;
		}
	}

	@SuppressWarnings("unchecked")
	public abstract static class Option<V, B> implements OptionBuilder {
		public final Identifier id;
		public Component name, tooltip;
		public V defaultValue;
		private Consumer<V> save;
		private Supplier<V> load;
		private StorageEventHandler storage;

		Option(Identifier id) {
			this.id = id;
		}

		public B setName(Component name) {
			this.name = name;
			return (B) this;
		}

		public B setTooltip(Component tooltip) {
			this.tooltip = tooltip;
			return (B) this;
		}

		public B setDefaultValue(V value) {
			this.defaultValue = value;
			return (B) this;
		}

		public B setBinding(Consumer<V> save, Supplier<V> load) {
			this.save = save;
			this.load = load;
			return (B) this;
		}

		public B setStorageHandler(StorageEventHandler storage) {
			this.storage = storage;
			return (B) this;
		}

		public V get() {
			return load.get();
		}

		public void set(V value) {
			if (!allows(value)) throw new IllegalArgumentException(value + " is not allowed for " + id);
			save.accept(value);
			if (storage != null) storage.afterSave();
		}

		boolean allows(V value) {
			return value != null;
		}

		public Component format(V value) {
			return Component.literal(String.valueOf(value));
		}
	}

	static final class BooleanOption extends Option<Boolean, BooleanOptionBuilder> implements BooleanOptionBuilder {
		BooleanOption(Identifier id) {
			super(id);
		}
	}

	public static final class IntegerOption extends Option<Integer, IntegerOptionBuilder> implements IntegerOptionBuilder {
		public int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE, step = 1;
		private ControlValueFormatter formatter;

		IntegerOption(Identifier id) {
			super(id);
		}

		@Override
		public IntegerOptionBuilder setRange(int min, int max, int step) {
			this.min = min;
			this.max = max;
			this.step = step;
			return this;
		}

		@Override
		public IntegerOptionBuilder setValueFormatter(ControlValueFormatter formatter) {
			this.formatter = formatter;
			return this;
		}

		@Override
		boolean allows(Integer value) {
			return value != null && value >= min && value <= max && (value - min) % step == 0;
		}

		@Override
		public Component format(Integer value) {
			return formatter == null ? super.format(value) : formatter.format(value);
		}
	}

	public static final class EnumOption<E extends Enum<E>> extends Option<E, EnumOptionBuilder<E>> implements EnumOptionBuilder<E> {
		public final Class<E> enumClass;
		private Function<E, Component> names;

		EnumOption(Identifier id, Class<E> enumClass) {
			super(id);
			this.enumClass = enumClass;
		}

		@Override
		public EnumOptionBuilder<E> setElementNameProvider(Function<E, Component> provider) {
			this.names = provider;
			return this;
		}

		@Override
		public Component format(E value) {
			return names == null ? super.format(value) : names.apply(value);
		}
	}
}

// Stand-in for Fabric's Knot launcher: a java agent that applies the mods' mixins as classes load.
package net.fabricmc.loader.impl.launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	/** Only the hosts' packages hold mixin targets; everything else loads untouched. */
	private static final String[] TRANSFORMED = {"net/minecraft/", "com/mojang/", "net/fabricmc/fabric/", "net/caffeinemc/",
			"de/maxhenkel/", "net/irisshaders/"};

	private MixinAgent() {
	}

	/**
	 * Unlike Fabric's Knot, which loads game classes through its own class loader, this runs as a
	 * JVM agent and transforms classes as the system loader loads them. Redefined classes and
	 * packages outside TRANSFORMED pass through untouched.
	 */
	public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
		MixinBootstrap.init();
		IMixinTransformer transformer = MixinService.transformer();
		MixinExtrasBootstrap.init();
		for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) {
			Mixins.addConfiguration(config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null || redefined != null || !transformed(name)) {
					return null;
				}
				String dotted = name.replace('/', '.');
				return transformer.transformClassBytes(dotted, dotted, bytes);
			}
		});
	}

	private static boolean transformed(String name) {
		for (String prefix : TRANSFORMED) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}

// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ParticleStatus;

public class Options {
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("options.particles", value -> null,
            (caption, value) -> Component.translatable("options.particles." + value.name().toLowerCase(Locale.ROOT)),
            new OptionInstance.Enum<>(List.of(ParticleStatus.values()), Codec.STRING.xmap(ParticleStatus::valueOf, ParticleStatus::name)),
            ParticleStatus.ALL, value -> { });
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}

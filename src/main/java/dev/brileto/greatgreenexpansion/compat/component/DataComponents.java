package dev.brileto.greatgreenexpansion.compat.component;

/**
 * The item components used by the mod on 1.20.1, where there is no data-component registry.
 * {@link SuspiciousStewEffects.Component} is stored under the {@code gge_infusion} key.
 */
public final class DataComponents {
    private DataComponents() {}

    /**
     * Existing stacks are read by this key, so renaming it hides their stored effects.
     */
    public static final SuspiciousStewEffects.Component SUSPICIOUS_STEW_EFFECTS =
            new SuspiciousStewEffects.Component("gge_infusion");

    /** Vanilla's dyed colour, stored in its {@code display.color} tag. */
    public static final DyedColorComponent DYED_COLOR = new DyedColorComponent();
}

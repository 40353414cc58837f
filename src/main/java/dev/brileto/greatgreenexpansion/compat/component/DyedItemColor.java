package dev.brileto.greatgreenexpansion.compat.component;

/** A dyed colour as an {@code rgb} int. */
public record DyedItemColor(int rgb) {}

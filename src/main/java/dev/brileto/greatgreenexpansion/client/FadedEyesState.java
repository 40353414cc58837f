package dev.brileto.greatgreenexpansion.client;

/** Render state extension carrying the faded-eyes and laced-drool flags. */
public interface FadedEyesState {
    /**
     * When false, FadedEyesLayer draws nothing for this state.
     */
    boolean great_green_expansion$fadedEyes();

    void great_green_expansion$setFadedEyes(boolean fadedEyes);

    boolean great_green_expansion$lacedDrool();

    void great_green_expansion$setLacedDrool(boolean lacedDrool);
}

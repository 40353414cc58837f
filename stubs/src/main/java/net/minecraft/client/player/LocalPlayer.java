// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.stats.RecipeBook;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    public final ClientInput input = new ClientInput();
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, String name) {
        super(level, name);
        this.connection = connection;
    }

    /**
     * Declared as RecipeBook, while Minecraft's returns ClientRecipeBook.
     */
    public RecipeBook getRecipeBook() {
        return recipeBook;
    }
}

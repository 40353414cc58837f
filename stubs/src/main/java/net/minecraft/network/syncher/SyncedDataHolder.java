// Stand-in for Minecraft's net.minecraft.network.syncher.SyncedDataHolder.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
	void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}

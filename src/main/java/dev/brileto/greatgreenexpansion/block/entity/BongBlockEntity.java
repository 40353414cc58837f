/*
 * Keeps a placed water pipe's contents as one stored bowl item stack and runs a timed rip at the
 * block. Players start a rip through ping and must keep pinging within the grace window while
 * staying in reach; mobs start one through startMobRip. serverTick cancels a rip when the smoker
 * leaves, finishes it once RIP_TICKS have passed, and otherwise emits particles. Big variants also
 * roll now and then to attract a nearby mob. After each change, syncState copies the bowl and
 * smoker into the WATER, BUD and LIT block state flags.
 */
package dev.brileto.greatgreenexpansion.block.entity;

import dev.brileto.greatgreenexpansion.block.BongBlock;
import dev.brileto.greatgreenexpansion.entity.ai.BongAttractGoal;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModBlockEntities;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModDataComponents;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;
import dev.brileto.greatgreenexpansion.item.BongItem;
import dev.brileto.greatgreenexpansion.item.SmokableUtil;
import dev.brileto.greatgreenexpansion.item.WaterPipeItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BongBlockEntity extends BlockEntity {

    /**
     * Tick counts measured against game time: a player rip is cancelled once more than PING_GRACE
     * ticks pass without a ping, and a finished rip blocks new ones for COOLDOWN_TICKS.
     */
    public static final int PING_GRACE = 7;
    public static final int COOLDOWN_TICKS = 20;
    public static final int ATTRACT_INTERVAL = 200;
    /**
     * Each attraction roll succeeds with probability 0.075, roughly one roll in thirteen; the
     * radius is horizontal, with a fixed vertical reach of 3 blocks.
     */
    public static final float ATTRACT_CHANCE = 0.075F;
    public static final double ATTRACT_RADIUS = 8.0;
    /**
     * An attracted mob that is not smoking is released once more than 700 ticks have passed since
     * it was attached.
     */
    private static final int ATTRACT_DEADLINE = 700;

    /**
     * Components copied between the bowl and the big bong item, and read back on placement; any
     * component not listed here is lost in that round trip.
     */
    private static final List<DataComponentType<?>> LOAD = List.of(
            GreatGreenExpansionModDataComponents.BONG_WATER,
            GreatGreenExpansionModDataComponents.BONG_ITEM,
            GreatGreenExpansionModDataComponents.BONG_COUNT,
            GreatGreenExpansionModDataComponents.BONG_USES,
            DataComponents.SUSPICIOUS_STEW_EFFECTS,
            GreatGreenExpansionModDataComponents.POTENCY_BOOST,
            GreatGreenExpansionModDataComponents.CONTENTS_NAME);

    /**
     * May be empty or hold a non-bong item after loading, so readers go through bowl(), which
     * substitutes a default stack.
     */
    private ItemStack bowl = ItemStack.EMPTY;
    /**
     * When true, removal drops only the packed buds rather than the whole pipe item.
     */
    private boolean skipDrop = false;
    /**
     * Non-null exactly while a rip is running; it drives the LIT flag and blocks takeOne.
     */
    @Nullable
    private LivingEntity smoker = null;
    /**
     * Game-time ticks: rip start, last ping from a player smoker, and the end of the post-finish
     * cooldown.
     */
    private long ripStart = 0L;
    private long lastPing = 0L;
    private long cooldownUntil = 0L;
    /**
     * Zero means no attraction roll is scheduled yet.
     */
    private long nextRoll = 0L;
    @Nullable
    private BongAttractGoal attracted = null;
    private long attractedAt = 0L;

    public BongBlockEntity(BlockPos pos, BlockState state) {
        super(GreatGreenExpansionModBlockEntities.BONG, pos, state);
    }

    private boolean isBig() {
        return getBlockState().getBlock() instanceof BongBlock block && block.isBig();
    }

    public ItemStack bowl() {
        // Stores a fresh default bong stack in place of an empty or foreign one, so later calls
        // reuse the same stack.
        if (!(bowl.getItem() instanceof BongItem)) bowl = new ItemStack(GreatGreenExpansionModItems.BONG);
        return bowl;
    }

    private WaterPipeItem pipe() {
        // bowl() guarantees a BongItem, and this cast requires that item to be a WaterPipeItem.
        return (WaterPipeItem) bowl().getItem();
    }

    public void setBowl(ItemStack stack) {
        // Only a single bong item is kept. Any other stack clears the bowl, which bowl() later
        // turns into a default stack.
        bowl = stack.getItem() instanceof BongItem ? stack.copyWithCount(1) : ItemStack.EMPTY;
        // Strips nested block entity data so the stored stack does not carry its own saved block
        // data.
        if (!bowl.isEmpty()) bowl.remove(DataComponents.BLOCK_ENTITY_DATA);
        setChanged();
        syncState();
    }

    public boolean pack(ItemStack bud) {
        // packOne decides whether the bud fits; on refusal nothing is marked changed or synced.
        if (!pipe().packOne(bowl(), bud)) return false;
        setChanged();
        syncState();
        return true;
    }

    public ItemStack takeOne() {
        // Contents cannot be taken out while anyone is mid-rip.
        if (smoker != null) return ItemStack.EMPTY;
        ItemStack out = pipe().takeOne(bowl());
        if (!out.isEmpty()) {
            setChanged();
            syncState();
        }
        return out;
    }

    public void fillWater() {
        // Refilling resets the use counter to zero along with the water flag.
        bowl().set(GreatGreenExpansionModDataComponents.BONG_WATER, 1);
        bowl().set(GreatGreenExpansionModDataComponents.BONG_USES, 0);
        setChanged();
        syncState();
    }

    private boolean hasWater() {
        return bowl().getOrDefault(GreatGreenExpansionModDataComponents.BONG_WATER, 0) != 0;
    }

    private boolean hasBud() {
        return bowl().getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0) > 0;
    }

    public void syncState() {
        // Block state is written only on the server, which then sends it to clients.
        if (level == null || level.isClientSide()) return;
        BlockState state = level.getBlockState(worldPosition);
        // Guards against the position already holding a different block, for example during
        // removal.
        if (!(state.getBlock() instanceof BongBlock)) return;
        BlockState next = state.setValue(BongBlock.WATER, hasWater())
                .setValue(BongBlock.BUD, hasBud())
                .setValue(BongBlock.LIT, smoker != null);
        // setValue returns the shared cached state, so this identity check skips the write when
        // nothing changed. UPDATE_ALL updates neighbours and sends the change to clients.
        if (next != state) level.setBlock(worldPosition, next, Block.UPDATE_ALL);
    }

    @Nullable
    public Component ping(Player player) {
        // Returns a message explaining why a rip cannot start. It returns null when the caller's
        // own rip is refreshed, a rip starts, or the cooldown is still running.
        long now = level.getGameTime();
        if (smoker == player) {
            // Refreshing lastPing is what keeps the player's rip inside serverTick's grace window.
            lastPing = now;
            return null;
        }
        if (smoker != null) return Component.translatable("message.great_green_expansion.bong.in_use");
        if (!hasWater()) return Component.translatable("message.great_green_expansion.bong.no_water");
        if (!hasBud()) return Component.translatable("message.great_green_expansion.bong.empty");
        BongBlock block = (BongBlock) getBlockState().getBlock();
        if (!block.inReach(worldPosition, getBlockState(), player.position()))
            return Component.translatable(block.isBig()
                    ? "message.great_green_expansion.bong.front"
                    : "message.great_green_expansion.bong.closer");
        // During cooldown the ping is ignored silently, with no message.
        if (now < cooldownUntil) return null;
        // A player taking the pipe drops any mob currently attracted to it.
        releaseMob();
        start(player);
        return null;
    }

    public boolean startMobRip(Mob mob) {
        // Same preconditions as a player ping, minus the reach check; returns false without side
        // effects when any of them fails.
        if (smoker != null || !hasWater() || !hasBud() || level.getGameTime() < cooldownUntil) return false;
        start(mob);
        return true;
    }

    /**
     * Both ripStart and lastPing start at the current tick. Any rip sound already playing on the
     * entity is stopped first so it does not stack.
     */
    private void start(LivingEntity who) {
        smoker = who;
        ripStart = level.getGameTime();
        lastPing = ripStart;
        SoundEvent sound = GreatGreenExpansionModSounds.RIPSFX;
        SmokableUtil.stopSound(level, who, sound);
        level.playSound(null, who, sound, who instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL, 1.0F, 1.0F);
        syncState();
    }

    /**
     * The smoker is cleared before the effects run, so the block reads as idle during
     * finishPlacedRip. The attracted goal is released only if its mob was the smoker.
     */
    private void finish() {
        LivingEntity who = smoker;
        smoker = null;
        cooldownUntil = level.getGameTime() + COOLDOWN_TICKS;
        stopRipSound(who);
        if (level instanceof ServerLevel server) pipe().finishPlacedRip(server, who, bowl());
        if (attracted != null && attracted.mob() == who) releaseMob();
        setChanged();
        syncState();
    }

    /**
     * Unlike finish, sets no cooldown. The pipe's cancel hook runs only if the entity is still
     * alive in this level.
     */
    public void cancel() {
        LivingEntity who = smoker;
        if (who == null) return;
        smoker = null;
        stopRipSound(who);
        if (who.isAlive() && !who.isRemoved() && who.level() == level)
            pipe().cancelPlacedRip(level, who, bowl());
        syncState();
    }

    /**
     * Leaves the sound running when the entity is using an item whose loop sound is the same rip
     * sound, so a handheld rip is not cut off.
     */
    private void stopRipSound(LivingEntity who) {
        if (who.isUsingItem()
                && SmokableUtil.useLoopSound(who.getUseItem().getItem()) == GreatGreenExpansionModSounds.RIPSFX)
            return;
        SmokableUtil.stopSound(level, who, GreatGreenExpansionModSounds.RIPSFX);
    }

    public boolean isSmoking(LivingEntity who) {
        return smoker == who;
    }

    /**
     * Called for a mob that has finished with this pipe. Its rip is cancelled and the goal is
     * forgotten without calling release on it.
     */
    public void mobDone(Mob mob) {
        if (smoker == mob) cancel();
        if (attracted != null && attracted.mob() == mob) attracted = null;
    }

    /**
     * The field is cleared before release, so any call back into this entity during release finds
     * nothing left to release.
     */
    private void releaseMob() {
        BongAttractGoal goal = attracted;
        attracted = null;
        if (goal != null) goal.release();
    }

    private void tryAttract(ServerLevel level) {
        if (level.getRandom().nextFloat() >= ATTRACT_CHANCE) return;
        BlockPos pos = worldPosition;
        // The box extends 8 blocks sideways and 3 vertically; the filter then trims it to a
        // circle. For example, a mob at dx 6, dz 6 is excluded, since 36 + 36 = 72 exceeds 64.
        AABB area = new AABB(pos).inflate(ATTRACT_RADIUS, 3.0, ATTRACT_RADIUS);
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;
        List<Mob> mobs = level.getEntitiesOfClass(Mob.class, area, candidate -> {
            double dx = candidate.getX() - cx;
            double dz = candidate.getZ() - cz;
            return dx * dx + dz * dz <= ATTRACT_RADIUS * ATTRACT_RADIUS
                    && BongAttractGoal.canBeAttracted(candidate);
        });
        if (mobs.isEmpty()) return;
        // Try up to three random candidates until one accepts the goal.
        for (int i = 0; i < 3 && !mobs.isEmpty(); i++) {
            // Removing the picked mob ensures that no candidate is tried twice.
            Mob mob = mobs.remove(level.getRandom().nextInt(mobs.size()));
            BongAttractGoal goal = BongAttractGoal.attach(mob, this);
            // attach returns null when the mob refuses, so the loop moves on to the next
            // candidate.
            if (goal != null) {
                attracted = goal;
                attractedAt = level.getGameTime();
                return;
            }
        }
    }

    /**
     * Requires attracted to be non-null. For example, a mob attached at tick 1000 stays live
     * through tick 1700 and is dropped at tick 1701 unless it is smoking.
     */
    private boolean attractionLive(Level level, long now) {
        Mob mob = attracted.mob();
        if (!mob.isAlive() || mob.isRemoved() || mob.level() != level) return false;
        return smoker == mob || now - attractedAt <= ATTRACT_DEADLINE;
    }

    /**
     * The bottom centre of the block on the FACING side, where a mob stands to use the pipe.
     */
    public Vec3 standSpot() {
        BlockPos front = worldPosition.relative(getBlockState().getValue(BongBlock.FACING));
        return Vec3.atBottomCenterOf(front);
    }

    public Vec3 mouthSpot() {
        return ((BongBlock) getBlockState().getBlock()).mouth(worldPosition, getBlockState());
    }

    /**
     * Runs only on the server; each tick handles the rip state first, then the attraction state.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, BongBlockEntity bong) {
        if (!(level instanceof ServerLevel server)) return;
        long now = level.getGameTime();
        LivingEntity who = bong.smoker;
        if (who != null) {
            boolean gone = !who.isAlive() || who.isRemoved() || who.level() != level;
            // Only players can let go; a mob rip ends early only when the mob is gone. For
            // example, with the last ping at tick 100, tick 108 gives 8 > 7 and cancels the rip.
            boolean letGo = who instanceof Player player
                    && (now - bong.lastPing > PING_GRACE
                    || !((BongBlock) state.getBlock()).inReach(pos, state, player.position()));
            if (gone || letGo) {
                bong.cancel();
            } else if (now - bong.ripStart >= WaterPipeItem.RIP_TICKS) {
                bong.finish();
            } else if ((now - bong.ripStart) % 4 == 0) {
                ripParticles(server, pos, state, bong);
            }
        } else if (state.getValue(BongBlock.LIT)) {
            // No smoker but still lit: clear the stale flame.
            bong.syncState();
        }
        // Drops an attraction whose mob died, left the level or overran the deadline.
        if (bong.attracted != null && !bong.attractionLive(level, now)) bong.releaseMob();
        // Attraction runs only for a big, idle pipe with no attracted mob and both WATER and BUD
        // set in its block state.
        if (((BongBlock) state.getBlock()).isBig() && bong.smoker == null && bong.attracted == null
                && state.getValue(BongBlock.WATER) && state.getValue(BongBlock.BUD)) {
            // The first eligible tick schedules a roll one interval ahead. nextRoll is not reset
            // while the pipe is ineligible, so after a long gap the next roll fires at once.
            if (bong.nextRoll == 0L) bong.nextRoll = now + ATTRACT_INTERVAL;
            if (now >= bong.nextRoll) {
                bong.nextRoll = now + ATTRACT_INTERVAL;
                bong.tryAttract(server);
            }
        }
    }

    private static void ripParticles(ServerLevel level, BlockPos pos, BlockState state, BongBlockEntity bong) {
        boolean big = ((BongBlock) state.getBlock()).isBig();
        // Offsets are in sixteenths of a block; they are rotated to the facing, scaled down to
        // blocks, then moved to the block's position.
        Vec3 bowlTop = BongBlock.toWorld(big ? new Vec3(8.0, 11.3, 3.7) : new Vec3(8.0, 8.8, 14.35),
                state.getValue(BongBlock.FACING)).scale(1.0 / 16.0)
                .add(pos.getX(), pos.getY(), pos.getZ());
        level.sendParticles(ParticleTypes.SMOKE, bowlTop.x, bowlTop.y, bowlTop.z, 1, 0.02, 0.02, 0.02, 0.005);
        // Water surface height within the block, also in sixteenths; bubbles appear there at the
        // block's horizontal centre.
        double waterTop = (big ? 6.0 : 4.9) / 16.0;
        SmokableUtil.waterBubbles(level, pos.getX() + 0.5, pos.getY() + waterTop, pos.getZ() + 0.5,
                big ? 3.0 : 2.2, 2);
    }

    /**
     * A big pipe becomes a BIG_BONG item carrying only the LOAD components; a small one returns a
     * copy of the bowl with all of its components.
     */
    public ItemStack asItem(BlockState state) {
        if (state.getBlock() instanceof BongBlock block && block.isBig()) {
            ItemStack stack = new ItemStack(GreatGreenExpansionModItems.BIG_BONG);
            for (DataComponentType<?> type : LOAD) copy(bowl(), stack, type);
            // The custom name lives on the block entity's own components, not the bowl.
            Component ownName = components().get(DataComponents.CUSTOM_NAME);
            if (ownName != null) stack.set(DataComponents.CUSTOM_NAME, ownName);
            return stack;
        }
        return bowl().copy();
    }

    /**
     * Removing the component when it is absent ensures that the target does not keep the item's
     * own default for it.
     */
    private static <T> void copy(ItemStack from, ItemStack to, DataComponentType<T> type) {
        T value = from.get(type);
        if (value != null) to.set(type, value);
        else to.remove(type);
    }

    @Override
    protected void applyImplicitComponents(DataComponentGetter components) {
        super.applyImplicitComponents(components);
        ItemStack rebuilt = new ItemStack(GreatGreenExpansionModItems.BONG);
        for (DataComponentType<?> type : LOAD) put(components, rebuilt, type);
        bowl = rebuilt;
    }

    private static <T> void put(DataComponentGetter from, ItemStack to, DataComponentType<T> type) {
        T value = from.get(type);
        if (value != null) to.set(type, value);
        else to.remove(type);
    }

    /**
     * Set before removal to choose between dropping the whole item and dropping only the buds.
     */
    public void setSkipDrop(boolean skipDrop) {
        this.skipDrop = skipDrop;
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        if (level == null || level.isClientSide()) return;
        // Stops the sound and clears the smoker without the pipe's cancel hook or a cooldown.
        if (smoker != null) {
            stopRipSound(smoker);
            smoker = null;
        }
        releaseMob();
        if (!skipDrop) {
            Block.popResource(level, pos, asItem(state));
            return;
        }
        // The count is read once up front, because each takeOne lowers it.
        int count = bowl().getOrDefault(GreatGreenExpansionModDataComponents.BONG_COUNT, 0);
        for (int i = 0; i < count; i++) {
            ItemStack bud = pipe().takeOne(bowl());
            if (!bud.isEmpty()) Block.popResource(level, pos, bud);
        }
    }

    @Override
    public void removeComponentsFromTag(ValueOutput output) {
        super.removeComponentsFromTag(output);
        // Keeps Bowl out of the saved data when components are split off, so the contents travel
        // only through the LOAD components.
        output.discard("Bowl");
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        ItemStack read = input.read("Bowl", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        // Missing or non-bong data leaves the bowl empty; a valid stack is forced to a count of 1.
        bowl = read.getItem() instanceof BongItem ? read.copyWithCount(1) : ItemStack.EMPTY;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty bowl is not written; loading then yields empty, which bowl() replaces with a
        // default stack.
        if (!bowl.isEmpty()) output.store("Bowl", ItemStack.CODEC, bowl);
    }
}

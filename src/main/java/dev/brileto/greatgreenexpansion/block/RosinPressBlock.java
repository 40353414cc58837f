/*
 * Runs a rosin press as a block-state machine driven by player clicks and scheduled ticks. STAGE
 * moves from NONE through PAPER and the two bud stages to PRESSING and READY, while the bud count
 * and the pressing end time live on the RosinPressBlockEntity looked up by press. useItemOn
 * handles held items, loading paper or nugs, and useWithoutItem handles empty-hand clicks:
 * toggling, sneak removal and starting the press. Both can start pressing through activate or
 * collect wax through collect. tick is the single scheduled-tick handler, both for clearing the
 * toggle cooldown lock and for finishing a press.
 */
package dev.brileto.greatgreenexpansion.block;

import dev.brileto.greatgreenexpansion.block.entity.RosinPressBlockEntity;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModItems;
import dev.brileto.greatgreenexpansion.init.GreatGreenExpansionModSounds;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class RosinPressBlock extends Block implements EntityBlock {
   /**
    * Press stages in the order a normal run goes through them; each serialized name is a value of
    * the "stage" block-state property.
    */
   public enum Stage implements StringRepresentable {
      NONE("none"),
      PAPER("paper"),
      BUDS_LOW("buds_low"),
      BUDS_HIGH("buds_high"),
      PRESSING("pressing"),
      READY("ready");

      private final String name;

      Stage(String name) {
         this.name = name;
      }

      public String getSerializedName() {
         return this.name;
      }
   }

   public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
   public static final EnumProperty<Stage> STAGE = EnumProperty.create("stage", Stage.class);
   /**
    * Flipped by empty-hand clicks while in NONE; paper and squashed buds can only be loaded while
    * it is false, and collect resets it.
    */
   public static final BooleanProperty PRESSED = BooleanProperty.create("pressed");
   /**
    * Set by each NONE-stage toggle and cleared by the next scheduled tick, so a second toggle is
    * refused until that tick runs.
    */
   public static final BooleanProperty LOCKED = BooleanProperty.create("locked");

   private static final int TOGGLE_COOLDOWN_TICKS = 10;
   /**
    * Stored as an absolute game-time end on the block entity, so tick can tell an early tick from
    * the real finish.
    */
   private static final int PRESSING_TICKS = 120;           // 6 seconds
   /**
    * Counts above 16 show BUDS_HIGH, so 17 to 32 buds use the high model state.
    */
   public static final int MAX_BUDS = 32;
   /**
    * collect multiplies the bud count by this, so a full press of 32 buds gives 64 wax.
    */
   private static final int WAX_PER_BUD = 2;

   /**
    * One box built for the north-facing layout and rotated into a shape for each horizontal
    * direction; getShape picks one by FACING.
    */
   private static final Map<Direction, VoxelShape> SHAPES =
      Shapes.rotateHorizontal(Block.box(1.75, 0.0, 1.95, 14.25, 16.0, 13.45));

   public RosinPressBlock(BlockBehaviour.Properties properties) {
      // noOcclusion, together with the skylight and light-dampening overrides below, lets light
      // pass through the partial shape.
      super(properties.sound(SoundType.METAL).strength(1.0F, 6.0F).noOcclusion());
      this.registerDefaultState(
         this.stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(STAGE, Stage.NONE)
            .setValue(PRESSED, false)
            .setValue(LOCKED, false)
      );
   }

   @Override
   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(FACING, STAGE, PRESSED, LOCKED);
   }

   @Nullable
   @Override
   public BlockState getStateForPlacement(BlockPlaceContext context) {
      // The opposite of the placer's horizontal direction, so the front faces the player who
      // placed it.
      return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
   }

   @Override
   protected BlockState rotate(BlockState state, Rotation rotation) {
      return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
   }

   @Override
   protected BlockState mirror(BlockState state, Mirror mirror) {
      // Mirroring is expressed as the rotation the mirror applies to the current facing, reusing
      // rotate.
      return state.rotate(mirror.getRotation(state.getValue(FACING)));
   }

   @Override
   public BlockEntity newBlockEntity(BlockPos worldPosition, BlockState blockState) {
      return new RosinPressBlockEntity(worldPosition, blockState);
   }

   @Override
   public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
      return SHAPES.get(state.getValue(FACING));
   }

   @Override
   public boolean propagatesSkylightDown(BlockState state) {
      return true;
   }

   @Override
   public int getLightDampening(BlockState state) {
      return 0;
   }

   @Override
   protected boolean isPathfindable(BlockState state, PathComputationType pathComputationType) {
      return false;
   }

   @Override
   protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
      // Deferring an empty hand lets useWithoutItem handle the click instead.
      if (stack.isEmpty()) {
         return InteractionResult.TRY_WITH_EMPTY_HAND;
      }

      Stage stage = state.getValue(STAGE);
      switch (stage) {
         case NONE -> {
            // Paper goes down only while the press is not toggled pressed; the client returns
            // success without changing anything, the server does the work.
            if (!state.getValue(PRESSED) && stack.getItem() == Items.PAPER) {
               if (!level.isClientSide()) {
                  stack.shrink(1);
                  level.setBlock(pos, state.setValue(STAGE, Stage.PAPER), Block.UPDATE_ALL);
                  playVanilla(level, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, 1.0F);
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            // A squashed bud loads straight from NONE without paper, starting the count at 1;
            // nothing is consumed if the block entity is missing.
            if (!state.getValue(PRESSED) && stack.getItem() == GreatGreenExpansionModItems.SQUASHED_BUD) {
               if (!level.isClientSide()) {
                  RosinPressBlockEntity press = press(level, pos);
                  if (press != null) {
                     stack.shrink(1);
                     press.setBuds(1);
                     level.setBlock(pos, state.setValue(STAGE, Stage.BUDS_LOW), Block.UPDATE_ALL);
                     playVanilla(level, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, 1.0F);
                     level.playSound(null, pos, GreatGreenExpansionModSounds.PRESSREADYCLICK, SoundSource.BLOCKS, 1.0F, 1.0F);
                  }
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            return InteractionResult.TRY_WITH_EMPTY_HAND;
         }
         case PAPER -> {
            // with paper down, only nugs load the press
            if (stack.getItem() == GreatGreenExpansionModItems.NUGS) {
               if (!level.isClientSide()) {
                  RosinPressBlockEntity press = press(level, pos);
                  if (press != null) {
                     stack.shrink(1);
                     press.setBuds(1);
                     level.setBlock(pos, state.setValue(STAGE, Stage.BUDS_LOW), Block.UPDATE_ALL);
                     level.playSound(null, pos, GreatGreenExpansionModSounds.PRESSREADYCLICK, SoundSource.BLOCKS, 1.0F, 1.0F);
                  }
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            // Other items are swallowed here so they neither start pressing nor fall through to
            // the empty-hand path.
            return InteractionResult.CONSUME;
         }
         case BUDS_LOW, BUDS_HIGH -> {
            if (stack.getItem() == GreatGreenExpansionModItems.NUGS) {
               // The bud count lives on the server's block entity, so the client just reports
               // success and stops.
               if (level.isClientSide()) {
                  return InteractionResult.SUCCESS_SERVER;
               }
               RosinPressBlockEntity press = press(level, pos);
               if (press == null) {
                  return InteractionResult.CONSUME;
               }
               if (press.getBuds() < MAX_BUDS) {
                  stack.shrink(1);
                  press.setBuds(press.getBuds() + 1);
                  // The stage follows the new count: going from 16 to 17 buds switches BUDS_LOW to
                  // BUDS_HIGH.
                  level.setBlock(pos, state.setValue(STAGE, press.getBuds() > 16 ? Stage.BUDS_HIGH : Stage.BUDS_LOW), Block.UPDATE_ALL);
                  playVanilla(level, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, 1.0F);
               } else {
                  // At 32 buds the nug is kept in hand and the press starts instead.
                  activate(level, pos, state); // press is full: another nug starts pressing
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            // any other item starts pressing
            if (!level.isClientSide()) {
               // In a bud stage, any held item other than nugs starts pressing, so loading and
               // starting share the same click.
               activate(level, pos, state);
            }
            return InteractionResult.SUCCESS_SERVER;
         }
         case PRESSING -> {
            // While pressing, every click is consumed without effect until tick reaches READY.
            return InteractionResult.CONSUME;
         }
         case READY -> {
            if (!level.isClientSide()) {
               // Collection happens whatever item is held.
               collect(level, pos, state, player);
            }
            return InteractionResult.SUCCESS_SERVER;
         }
      }
      return InteractionResult.TRY_WITH_EMPTY_HAND;
   }

   /** Empty-hand clicks: toggle the press when idle, take items back out when sneaking, start pressing or collect. */
   @Override
   protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
      Stage stage = state.getValue(STAGE);
      switch (stage) {
         case NONE -> {
            if (state.getValue(LOCKED)) {
               return InteractionResult.CONSUME; // still cooling down from the last toggle
            }
            if (!level.isClientSide()) {
               // UPDATE_ALL notifies neighbours and sends the new state to clients.
               level.setBlock(pos, state.setValue(PRESSED, !state.getValue(PRESSED)).setValue(LOCKED, true), Block.UPDATE_ALL);
               level.playSound(null, pos, GreatGreenExpansionModSounds.ROSINPRESS, SoundSource.BLOCKS, 1.0F, 1.0F);
               // This tick clears LOCKED after TOGGLE_COOLDOWN_TICKS; tick keeps STAGE as it is
               // unless it is PRESSING.
               level.scheduleTick(pos, this, TOGGLE_COOLDOWN_TICKS);
            }
            return InteractionResult.SUCCESS_SERVER;
         }
         case PAPER -> {
            // Only a sneaking player gets the paper back; a plain click does nothing.
            if (player.isShiftKeyDown()) {
               if (!level.isClientSide()) {
                  Block.popResource(level, pos, new ItemStack(Items.PAPER));
                  level.setBlock(pos, state.setValue(STAGE, Stage.NONE), Block.UPDATE_ALL);
                  playVanilla(level, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, 1.0F);
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            return InteractionResult.CONSUME;
         }
         case BUDS_LOW, BUDS_HIGH -> {
            if (player.isShiftKeyDown()) {
               // sneaking takes one nug back out
               if (!level.isClientSide()) {
                  RosinPressBlockEntity press = press(level, pos);
                  if (press == null) {
                     return InteractionResult.CONSUME;
                  }
                  int buds = press.getBuds();
                  if (buds > 0) {
                     press.setBuds(buds - 1);
                     Block.popResource(level, pos, new ItemStack(GreatGreenExpansionModItems.NUGS));
                     // Removing the last nug returns to PAPER; otherwise the same 16-bud threshold
                     // applies, so 17 going to 16 drops to BUDS_LOW.
                     Stage next = press.getBuds() == 0 ? Stage.PAPER : press.getBuds() > 16 ? Stage.BUDS_HIGH : Stage.BUDS_LOW;
                     level.setBlock(pos, state.setValue(STAGE, next), Block.UPDATE_ALL);
                     playVanilla(level, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, 1.0F);
                  }
               }
               return InteractionResult.SUCCESS_SERVER;
            }
            // a plain click starts pressing
            if (!level.isClientSide()) {
               activate(level, pos, state);
            }
            return InteractionResult.SUCCESS_SERVER;
         }
         case PRESSING -> {
            return InteractionResult.CONSUME;
         }
         case READY -> {
            if (!level.isClientSide()) {
               collect(level, pos, state, player);
            }
            return InteractionResult.SUCCESS_SERVER;
         }
      }
      return InteractionResult.CONSUME;
   }

   /**
    * Server-side start of a press: switches to PRESSING, plays the start sound and smoke, records
    * the end time and schedules the tick that finishes it.
    */
   private void activate(Level level, BlockPos pos, BlockState state) {
      level.setBlock(pos, state.setValue(STAGE, Stage.PRESSING), Block.UPDATE_ALL);
      level.playSound(null, pos, GreatGreenExpansionModSounds.PRESSSTART, SoundSource.BLOCKS, 1.0F, 1.0F);
      if (level instanceof ServerLevel serverLevel) {
         Vec3 paper = paperPos(state, pos);
         serverLevel.sendParticles(ParticleTypes.WHITE_SMOKE, paper.x, paper.y, paper.z, 6, 0.12, 0.06, 0.12, 0.01);
      }
      RosinPressBlockEntity press = press(level, pos);
      if (press != null) {
         // If the block entity is missing no end time is stored, and tick treats the press as
         // already finished.
         press.setPressEndsAt(level.getGameTime() + PRESSING_TICKS);
      }
      level.scheduleTick(pos, this, PRESSING_TICKS);
   }

   /**
    * Server-side payout: converts the stored bud count to wax, clears the count and resets the
    * block to an idle, unlocked NONE state.
    */
   private void collect(Level level, BlockPos pos, BlockState state, Player player) {
      RosinPressBlockEntity press = press(level, pos);
      if (press == null) {
         return;
      }
      // Read before setBuds(0) clears the count, e.g. 10 buds give 20 wax; with 0 buds nothing is
      // given.
      int wax = press.getBuds() * WAX_PER_BUD;
      press.setBuds(0);
      level.setBlock(pos, state.setValue(STAGE, Stage.NONE).setValue(PRESSED, false).setValue(LOCKED, false), Block.UPDATE_ALL);
      playVanilla(level, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, 1.0F);
      if (wax > 0) {
         ItemStack stack = new ItemStack(GreatGreenExpansionModItems.WAX, wax);
         // Wax that does not fit in the inventory is dropped at the player instead of being lost.
         if (!player.getInventory().add(stack)) {
            player.drop(stack, false, Prediction.SERVER_ONLY);
         }
      }
   }

   /**
    * Shared scheduled-tick handler: one tick may both clear LOCKED and finish a press, and the
    * state is written once.
    */
   @Override
   protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
      boolean wasLocked = state.getValue(LOCKED);
      BlockState next = wasLocked ? state.setValue(LOCKED, false) : state;

      if (next.getValue(STAGE) == Stage.PRESSING) {
         // wait until the press's stored end time has passed
         RosinPressBlockEntity press = press(level, pos);
         // A missing block entity counts as 0 remaining, so the press finishes at once.
         long remaining = press == null ? 0L : press.getPressEndsAt() - level.getGameTime();
         // A tick can arrive before the end time, for example a pending cooldown tick; the press
         // then waits again for the remaining time, capped at PRESSING_TICKS.
         if (remaining > 0L) {
            if (wasLocked) {
               // Only written when the lock changed, to avoid a needless block update while
               // waiting.
               level.setBlock(pos, next, Block.UPDATE_ALL);
            }
            level.scheduleTick(pos, this, (int) Math.min(remaining, PRESSING_TICKS));
            return;
         }
         level.setBlock(pos, next.setValue(STAGE, Stage.READY), Block.UPDATE_ALL);
         level.playSound(null, pos, GreatGreenExpansionModSounds.PRESSREADY, SoundSource.BLOCKS, 1.0F, 1.0F);
         if (press != null) {
            // Clearing the end time leaves no stale value for the next press.
            press.setPressEndsAt(0L);
         }
      } else if (wasLocked) {
         level.setBlock(pos, next, Block.UPDATE_ALL);
      }
   }

   @Override
   public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
      // Client-only visual: about half of the random display ticks add a rising smoke puff near
      // the paper while pressing.
      if (state.getValue(STAGE) == Stage.PRESSING && random.nextInt(2) == 0) {
         Vec3 paper = paperPos(state, pos);
         level.addParticle(ParticleTypes.WHITE_SMOKE,
            paper.x + (random.nextDouble() - 0.5) * 0.2,
            paper.y,
            paper.z + (random.nextDouble() - 0.5) * 0.2,
            0.0, 0.02, 0.0);
      }
   }

   /** Where the paper sits on the plate. */
   private static Vec3 paperPos(BlockState state, BlockPos pos) {
      Direction facing = state.getValue(FACING);
      // Offsets 0.28 toward the facing side and 0.2 below centre; facing north (step Z of -1)
      // gives x+0.5, y+0.3, z+0.22 within the block.
      return Vec3.atCenterOf(pos).add(facing.getStepX() * 0.28, -0.2, facing.getStepZ() * 0.28);
   }

   @Nullable
   private static RosinPressBlockEntity press(Level level, BlockPos pos) {
      // Returns null when no block entity of this type is at the position, which every caller
      // checks.
      return level.getBlockEntity(pos) instanceof RosinPressBlockEntity press ? press : null;
   }

   private static void playVanilla(Level level, BlockPos pos, SoundEvent sound, float volume) {
      level.playSound(null, pos, sound, SoundSource.BLOCKS, volume, 1.0F);
   }
}

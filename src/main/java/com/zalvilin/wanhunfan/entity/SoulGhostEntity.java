/*
 * A flying monster bound to one player who holds a fan item. On the server, each tick checks the
 * owner, the fan's summoned flag and whether this ghost is in the fan's active list, and discards
 * the ghost or records it as lost. Otherwise it either chases the target the shared allocator
 * assigns or roams an offset around the owner that turns with the owner's facing. Movement goes
 * through FlyingMoveControl wanted positions and the overridden travel. Owner UUID, fan level
 * snapshot and ghost index are synced and saved to NBT with the roam offset and wander cooldown,
 * and health is rebuilt from the snapshot on load and when the ghost is added to a level.
 */
package com.zalvilin.wanhunfan.entity;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.ghost.GhostSharedTargetAllocator;
import com.zalvilin.wanhunfan.soul.FanNbt;
import com.zalvilin.wanhunfan.soul.GhostDamageLogic;
import com.zalvilin.wanhunfan.soul.GhostSummonLogic;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class SoulGhostEntity extends Monster {

    /**
     * Synced rather than server-only, so clients can resolve the owner through getPlayerByUUID and
     * isAlliedTo gives the same answer on both sides.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.defineId(SoulGhostEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Defaults to 1 and the setter clamps to at least 1. It feeds both damage and max health
     * through GhostDamageLogic.
     */
    private static final EntityDataAccessor<Integer> FAN_LEVEL_SNAPSHOT =
            SynchedEntityData.defineId(SoulGhostEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GHOST_INDEX =
            SynchedEntityData.defineId(SoulGhostEntity.class, EntityDataSerializers.INT);

    /**
     * Ticks until the next hit may land. Set to 20 after each hit and decremented only when tick
     * runs to its end, so early-return ticks (teleport, loss) do not count down.
     */
    private int attackCooldown = 0;
    /**
     * Set to 50 to 99 ticks by pickNewRoamOffset and counted down only in updateRoamOffset, which
     * runs only while following the owner.
     */
    private int wanderCooldown = 0;

    /**
     * Roam offset relative to the owner's facing direction.
     * Re-picked when the wander cooldown runs out and the ghost has reached it, or on recall.
     */
    @Nullable
    private Vec3 roamLocalOffset = null;

    /**
     * Not saved. Overwritten every tick by the allocator's assignment, so it only carries the
     * previous tick's target into the teleport threshold choice.
     */
    @Nullable
    private LivingEntity currentTarget = null;

    public SoulGhostEntity(EntityType<? extends SoulGhostEntity> type, Level level) {
        super(type, level);
        // Max turn of 15 degrees per tick, and hovers in place when no wanted position is set.
        this.moveControl = new FlyingMoveControl(this, 15, true);
        this.setNoGravity(true);
    }

    /**
     * Left empty: all behaviour runs from tick rather than the goal system.
     */
    @Override
    protected void registerGoals() {
    }

    /**
     * The 10 max health here is only a base value. refreshHealthFromSnapshot replaces it once the
     * ghost is loaded or added to a level.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 10D)
                .add(Attributes.FOLLOW_RANGE, 24D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D)
                .add(Attributes.FLYING_SPEED, 0.35D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(FAN_LEVEL_SNAPSHOT, 1);
        builder.define(GHOST_INDEX, 0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        return nav;
    }

    public void setOwner(Player player) {
        this.entityData.set(OWNER_UUID, Optional.of(player.getUUID()));
    }

    @Nullable
    public UUID getOwnerUuid() {
        return this.entityData.get(OWNER_UUID).orElse(null);
    }

    /**
     * On the server the player list finds the owner in any dimension, which lets tick notice a
     * dimension change. level().getPlayerByUUID only searches this level.
     */
    @Nullable
    public Player getOwner() {
        UUID ownerUuid = getOwnerUuid();
        if (ownerUuid == null) {
            return null;
        }
        if (level() instanceof ServerLevel server) {
            return server.getServer().getPlayerList().getPlayer(ownerUuid);
        }
        return level().getPlayerByUUID(ownerUuid);
    }

    public int getFanLevelSnapshot() {
        return this.entityData.get(FAN_LEVEL_SNAPSHOT);
    }

    public void setFanLevelSnapshot(int level) {
        // Values below 1 are raised, e.g. 0 or -3 becomes 1.
        this.entityData.set(FAN_LEVEL_SNAPSHOT, Math.max(1, level));
    }

    public void setGhostIndex(int index) {
        this.entityData.set(GHOST_INDEX, index);
    }

    public int getGhostIndex() {
        return this.entityData.get(GHOST_INDEX);
    }

    @Override
    public void tick() {
        super.tick();

        // All following, attacking and bookkeeping is server-side. Clients only render synced
        // state.
        if (this.level().isClientSide) {
            return;
        }

        Player owner = getOwner();
        // A missing or dead owner discards the ghost without calling onGhostPermanentDeath, unlike
        // handlePermanentLoss.
        if (owner == null || !owner.isAlive()) {
            this.discard();
            return;
        }

        ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
        if (fan == null || !FanNbt.isGhostsSummoned(fan)) {
            this.discard();
            return;
        }
        // A ghost whose UUID is no longer in the fan's active list is treated as stale and removed
        // silently.
        if (!FanNbt.getActiveGhostUuids(fan).contains(this.getUUID())) {
            this.discard();
            return;
        }

        // Being in a different dimension from the owner is handled as a permanent loss, not a
        // teleport.
        if (!owner.level().dimension().equals(this.level().dimension())) {
            handlePermanentLoss(owner, fan);
            return;
        }

        // Uses the target from the previous tick, before reacquiring, so a ghost mid-chase gets
        // the chase leash as its teleport threshold instead of the recall distance.
        boolean hasAggroTarget = currentTarget != null && currentTarget.isAlive() && !currentTarget.isRemoved();

        double dist = this.distanceTo(owner);
        double maxLoss = WanhunFanConfig.MAX_DISTANCE_FROM_OWNER.get();
        // The loss distance is checked before the teleport threshold. With a loss distance of 64
        // and recall distance of 24, a ghost 30 blocks away teleports, while one 70 away is lost.
        if (dist > maxLoss) {
            handlePermanentLoss(owner, fan);
            return;
        }

        double teleportThreshold = hasAggroTarget
                ? WanhunFanConfig.GHOST_CHASE_LEASH.get()
                : WanhunFanConfig.GHOST_RECALL_TELEPORT_DISTANCE.get();

        if (dist > teleportThreshold) {
            // Teleporting clears the target and returns, skipping reacquisition and the cooldown
            // decrement for this tick.
            teleportBesideOwner(owner);
            currentTarget = null;
            return;
        }

        // Acquire and lock target
        currentTarget = GhostSharedTargetAllocator.getAssignedTarget(owner, this);

        // Reset every tick so accumulated fall distance never turns into damage and the no-gravity
        // flag stays set.
        this.fallDistance = 0;
        this.setNoGravity(true);

        // If the ghost dropped below the owner's roam height, snap back
        correctAltitudeIfStuck(owner);

        if (currentTarget != null && currentTarget.isAlive() && !currentTarget.isRemoved()) {
            double leash = WanhunFanConfig.GHOST_CHASE_LEASH.get();
            // The leash is measured from the owner to the target, not from the ghost, so targets
            // that wander too far from the owner are dropped even if the ghost is close to them.
            if (owner.distanceToSqr(currentTarget) > leash * leash) {
                currentTarget = null;
                flyToFollow(owner);
            } else {
                flyToAttack(currentTarget, owner);
            }
        } else {
            currentTarget = null;
            flyToFollow(owner);
        }

        if (attackCooldown > 0) attackCooldown--;
    }

    /**
     * If the ghost ends up more than 0.5 blocks below the minimum roam altitude,
     * snap it to the minimum height instantly.
     */
    private void correctAltitudeIfStuck(Player owner) {
        // Example: owner at y 64 with a minimum roam height of 2 snaps the ghost when it drops
        // below 65.5, placing it at 66 with zero velocity.
        double minAllowedY = owner.getY() + WanhunFanConfig.GHOST_ROAM_HEIGHT_MIN.get() - 0.5D;
        if (this.getY() < minAllowedY) {
            this.setPos(this.getX(), owner.getY() + WanhunFanConfig.GHOST_ROAM_HEIGHT_MIN.get(), this.getZ());
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    // -------------------------------------------------------------------------
    // Roaming — orbit offset around the owner, reached by flying
    // -------------------------------------------------------------------------

    private void pickNewRoamOffset(Player owner) {
        // Horizontal distance is drawn from 45% to 100% of the radius. With a radius of 4 it lies
        // between 1.8 and 4 blocks.
        double radius = WanhunFanConfig.GHOST_ROAM_RADIUS.get();
        // Keep wobble away from the owner center so ghosts read as a swarm, not a single blob.
        double minRadius = radius * 0.45D;
        double dist = minRadius + this.random.nextDouble() * (radius - minRadius);
        // Random azimuth around the owner
        double azimuth = this.random.nextDouble() * Math.PI * 2.0D;
        double minH = WanhunFanConfig.GHOST_ROAM_HEIGHT_MIN.get();
        double maxH = WanhunFanConfig.GHOST_ROAM_HEIGHT_MAX.get();
        // Always positive — hard floor of minH above owner's feet prevents ground glitch
        double spread = Math.max(0.1D, maxH - minH);
        double y = minH + this.random.nextDouble() * spread;
        this.roamLocalOffset = new Vec3(
                Math.cos(azimuth) * dist,
                y,
                Math.sin(azimuth) * dist
        );
        // The next re-pick is not allowed for 50 to 99 ticks.
        this.wanderCooldown = 50 + this.random.nextInt(50);
    }

    private void updateRoamOffset(Player owner) {
        // A new offset is picked only after the cooldown reaches zero and the ghost is within
        // about 1.58 blocks (squared distance under 2.5) of its roam point. Until it arrives, the
        // old offset is kept with the cooldown at zero.
        if (this.roamLocalOffset == null) {
            pickNewRoamOffset(owner);
            return;
        }

        if (wanderCooldown > 0) {
            this.wanderCooldown--;
            return;
        }

        // When the ghost reaches the roam target, pick a new nearby one
        Vec3 wantedWorldRoam = getRoamWorldPos(owner);
        if (this.position().distanceToSqr(wantedWorldRoam) < 2.5D) {
            pickNewRoamOffset(owner);
        }
    }

    /**
     * Resolves the local offset to a world-space position.
     * Horizontal spin is rotated with the owner's yaw; the Y component always
     * stays as an absolute height above the owner's feet (never relative to head).
     */
    private Vec3 getRoamWorldPos(Player owner) {
        // Lazily creates an offset so callers never see a null local value.
        if (this.roamLocalOffset == null) {
            pickNewRoamOffset(owner);
        }
        Vec3 local = this.roamLocalOffset;

        // Rotate horizontal (X/Z) spin component with owner yaw
        float yaw = owner.getYRot() * Mth.DEG_TO_RAD;
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        double worldX = local.x * cos - local.z * sin;
        double worldZ = local.x * sin + local.z * cos;

        // Y is an absolute height above the owner's feet — never relative to owner.getEyeY()
        return new Vec3(owner.getX() + worldX, owner.getY() + local.y, owner.getZ() + worldZ);
    }

    private void teleportBesideOwner(Player owner) {
        // A fresh offset is chosen so the ghost appears at a new spot around the owner. Velocity
        // is zeroed so it does not drift away from the landing point.
        pickNewRoamOffset(owner);
        Vec3 target = getRoamWorldPos(owner);
        this.setPos(target.x, target.y, target.z);
        this.setDeltaMovement(Vec3.ZERO);
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.SOUL, this.getX(), this.getY() + 1.0D, this.getZ(),
                    10, 0.25D, 0.25D, 0.25D, 0.02D);
        }
    }

    /** Fly beside the target at a useful melee standoff instead of diving into its collision box. */
    private Vec3 getAttackHoverPos(LivingEntity target) {
        double reach = WanhunFanConfig.GHOST_MELEE_REACH.get();
        // Example: a reach of 3 gives a standoff of 1.8. At 0.6 of reach the hover point stays
        // horizontally inside reach, and 7 caps it for large reach values.
        double standoff = Math.min(reach * 0.6D, 7.0D);

        double dx = this.getX() - target.getX();
        double dz = this.getZ() - target.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // When the ghost is almost directly above the target, the horizontal direction is
        // undefined, so +X is used.
        if (horizontal < 0.01D) {
            dx = 1.0D;
            dz = 0.0D;
            horizontal = 1.0D;
        }

        // Keeps the ghost's current bearing from the target and rescales it to the standoff
        // length. flyY sits at 55% of the target's height.
        double scale = standoff / horizontal;
        double hoverX = target.getX() + dx * scale;
        double hoverZ = target.getZ() + dz * scale;
        double flyY = target.getY() + target.getBbHeight() * 0.55D;
        return new Vec3(hoverX, flyY, hoverZ);
    }

    /** Cylindrical reach check: horizontal distance and mid-height difference both within reach. */
    private boolean isInMeleeReach(LivingEntity target) {
        double reach = WanhunFanConfig.GHOST_MELEE_REACH.get();
        double dx = this.getX() - target.getX();
        double dz = this.getZ() - target.getZ();
        double ghostMidY = this.getY() + this.getBbHeight() * 0.5D;
        double targetMidY = target.getY() + target.getBbHeight() * 0.5D;
        // Compares the vertical centres of both boxes, so tall and short targets are measured at
        // their middles.
        double dy = ghostMidY - targetMidY;

        return dx * dx + dz * dz <= reach * reach
                && Math.abs(dy) <= reach;
    }

    private void flyToFollow(Player owner) {
        updateRoamOffset(owner);
        Vec3 dest = getRoamWorldPos(owner);
        // dist is to the owner and picks the catch-up speed. distToDest is to the roam point and
        // picks the finer speed tiers.
        double dist = this.distanceTo(owner);
        double distToDest = this.position().distanceTo(dest);
        double followRange = WanhunFanConfig.GHOST_FOLLOW_RANGE.get();

        // Slow down and stabilize precisely at the target point
        float speed;
        if (dist > followRange) {
            speed = 0.9F; // Re-catch up fast if far away
        } else if (distToDest > 3.0D) {
            speed = 0.4F; // Moving to position
        } else if (distToDest > 1.2D) {
            speed = 0.25F; // Precision correction
        } else {
            speed = 0.12F; // Locked hover
            // Halving velocity each tick inside 1.2 blocks damps overshoot so the ghost settles
            // instead of circling its point.
            this.setDeltaMovement(this.getDeltaMovement().scale(0.5D)); // Kill inertia for precision landing
        }

        // Fly to the exact roam point — moveControl handles the flight, no physical snap
        this.moveControl.setWantedPosition(dest.x, dest.y, dest.z, speed);
    }

    private void flyToAttack(LivingEntity target, Player owner) {
        Vec3 hover = getAttackHoverPos(target);
        // Speed 1.15 is above every follow tier, so chasing is the fastest movement.
        this.moveControl.setWantedPosition(hover.x, hover.y, hover.z, 1.15F);

        if (isInMeleeReach(target) && attackCooldown <= 0) {
            doGhostAttack(owner, target);
            // 20 ticks between hits, only counted down on ticks that reach the end of tick.
            attackCooldown = 20;
        }
    }

    private void doGhostAttack(Player owner, LivingEntity target) {
        // Never hits its owner, other ghosts of the same owner, or anything else the base class
        // treats as allied.
        if (target == null || target == owner || this.isAlliedTo(target)) {
            return;
        }

        float damage = GhostDamageLogic.computeDamagePoints(owner, getFanLevelSnapshot());
        // Indirect magic with the ghost as direct source and the owner as causing entity.
        DamageSource src = this.level().damageSources().indirectMagic(this, owner);
        target.hurt(src, damage);
        // Records this ghost as the target's last attacker.
        target.setLastHurtByMob(this);
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        return false;
    }

    @Override
    public boolean isAlliedTo(Entity other) {
        if (other instanceof Player player) {
            UUID ownerUuid = getOwnerUuid();
            if (ownerUuid != null && ownerUuid.equals(player.getUUID())) {
                return true;
            }
        }
        if (other instanceof SoulGhostEntity ghost) {
            UUID myOwner = getOwnerUuid();
            UUID otherOwner = ghost.getOwnerUuid();
            if (myOwner != null && myOwner.equals(otherOwner)) {
                return true;
            }
        }
        return super.isAlliedTo(other);
    }

    @Override
    public void die(DamageSource source) {
        // Fan bookkeeping on death only happens server-side when the owner is online and a fan is
        // found.
        super.die(source);
        if (!this.level().isClientSide) {
            Player owner = getOwner();
            if (owner != null) {
                ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
                if (fan != null) {
                    GhostSummonLogic.onGhostPermanentDeath(this, fan);
                }
            }
        }
    }

    /**
     * Unlike a silent discard, this notifies the fan logic and shows smoke before removal.
     */
    private void handlePermanentLoss(Player owner, ItemStack fan) {
        GhostSummonLogic.onGhostPermanentDeath(this, fan);
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getY() + 1.0D, this.getZ(),
                    8, 0.2D, 0.2D, 0.2D, 0.01D);
        }
        this.discard();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        UUID owner = getOwnerUuid();
        if (owner != null) {
            // Owner and roam offset are written only when present, so loading must tolerate their
            // absence.
            tag.putUUID("Owner", owner);
        }
        tag.putInt("FanLevelSnapshot", getFanLevelSnapshot());
        tag.putInt("GhostIndex", this.entityData.get(GHOST_INDEX));
        if (this.roamLocalOffset != null) {
            tag.putDouble("RoamLocalX", this.roamLocalOffset.x);
            tag.putDouble("RoamLocalY", this.roamLocalOffset.y);
            tag.putDouble("RoamLocalZ", this.roamLocalOffset.z);
        }
        tag.putInt("WanderCooldown", this.wanderCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Each key is optional: missing keys keep the synced defaults, and a stored snapshot
        // passes through the clamping setter.
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Owner")) {
            this.entityData.set(OWNER_UUID, Optional.of(tag.getUUID("Owner")));
        }
        if (tag.contains("FanLevelSnapshot")) {
            setFanLevelSnapshot(tag.getInt("FanLevelSnapshot"));
        }
        if (tag.contains("GhostIndex")) {
            setGhostIndex(tag.getInt("GhostIndex"));
        }
        if (tag.contains("RoamLocalX")) {
            this.roamLocalOffset = new Vec3(
                    tag.getDouble("RoamLocalX"),
                    tag.getDouble("RoamLocalY"),
                    tag.getDouble("RoamLocalZ")
            );
        }
        if (tag.contains("WanderCooldown")) {
            this.wanderCooldown = tag.getInt("WanderCooldown");
        }
        // Health is filled to the snapshot maximum, so a reloaded ghost comes back at full health
        // rather than its saved value.
        refreshHealthFromSnapshot();
    }

    /**
     * Sets both the base max health and current health from the snapshot. Called after load and
     * again on the server when added to a level.
     */
    public void refreshHealthFromSnapshot() {
        float maxHp = GhostDamageLogic.computeMaxHealth(getFanLevelSnapshot());
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHp);
        this.setHealth(maxHp);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (!this.level().isClientSide) {
            refreshHealthFromSnapshot();
        }
    }

    @Override
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * Overridden empty with causeFallDamage below so a flying ghost never takes fall damage.
     */
    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected float getFlyingSpeed() {
        return (float) this.getAttributeValue(Attributes.FLYING_SPEED);
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public void travel(Vec3 travelVector) {
        if (this.isEffectiveAi() && !this.isInWater() && !this.isInLava()) {
            this.moveRelative(this.getFlyingSpeed(), travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.91D));
            return;
        }
        super.travel(travelVector);
    }
}

/*
 * Summons a flying mob bound to a player by UUID that either chases an enemy handed out by
 * GhostSharedTargetAllocator or drifts around a random offset that turns with the owner. On the
 * server, each update resolves the owner and removes the ghost, or reports it lost to the fan,
 * when the owner is gone, in another dimension, too far away, or no longer lists it. Otherwise it
 * picks a flight target, and the movement override steers straight toward it, kept above the
 * ground. Fan level and index live in data slots 20 and 21; owner, roam offset and wander cooldown
 * are stored in NBT.
 */
package com.zalvilin.wanhunfan.entity;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.ghost.GhostEntityHelper;
import com.zalvilin.wanhunfan.ghost.GhostSharedTargetAllocator;
import com.zalvilin.wanhunfan.soul.FanNbt;
import com.zalvilin.wanhunfan.soul.GhostDamageLogic;
import com.zalvilin.wanhunfan.soul.GhostSummonLogic;
import com.zalvilin.wanhunfan.util.NbtUuidUtil;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * 扇子召唤的幽灵:围绕主人漫游飞行,攻击分配给它的目标
 */
public class EntitySoulGhost extends EntityMob {

    /**
     * Slot ids registered in func_70088_a with defaults 1 and 0 and read back by the snapshot
     * getters and setters.
     */
    private static final int DW_FAN_LEVEL = 20;
    private static final int DW_GHOST_INDEX = 21;
    /** 懒校验间隔(ticks) */
    private static final int VALIDATION_INTERVAL = 20;

    /**
     * ownerUuid is the real identity; cachedOwner is only a shortcut that resolveOwner re-checks
     * on every call. A null ownerUuid makes the next server update remove the ghost.
     */
    private UUID ownerUuid;
    private EntityPlayer cachedOwner;
    /**
     * Counts server updates and goes back to 0 once it reaches VALIDATION_INTERVAL. It is not
     * saved, so it restarts at 0 after loading.
     */
    private int validationCounter = 0;

    /**
     * Set to 20 after each hit and lowered by one at the end of a normal update, so hits land at
     * most once every 20 updates.
     */
    private int attackCooldown = 0;
    private int wanderCooldown = 0;
    /**
     * Offset from the owner in the owner's own frame. All three are set together, so only
     * roamLocalX is tested as the "not yet picked" marker.
     */
    private Double roamLocalX;
    private Double roamLocalY;
    private Double roamLocalZ;
    /**
     * While flightTargetX is non-null, the movement override steers toward this point at
     * flightSpeed. Only teleportBesideOwner clears it.
     */
    private Double flightTargetX;
    private Double flightTargetY;
    private Double flightTargetZ;
    private double flightSpeed = 0.25D;
    private net.minecraft.entity.EntityLivingBase currentTarget;

    public EntitySoulGhost(World world) {
        super(world);
        this.field_70728_aV = 0;
        this.field_70178_ae = false;
        this.field_70145_X = false;
        this.func_70105_a(0.6F, 1.8F);
    }

    /**
     * Base values 10, 24 and 0.35. The field_111267_a value of 10 is later overwritten by
     * refreshHealthFromSnapshot.
     */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(24.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_75682_a(DW_FAN_LEVEL, Integer.valueOf(1));
        this.field_70180_af.func_75682_a(DW_GHOST_INDEX, Integer.valueOf(0));
    }

    /**
     * Stores both the UUID and the cached reference; player must be non-null because it is
     * dereferenced.
     */
    public void setOwner(EntityPlayer player) {
        this.ownerUuid = player.func_110124_au();
        this.cachedOwner = player;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public EntityPlayer getOwnerEntity() {
        return resolveOwner(false);
    }

    /**
     * The cache is returned only when no refresh is forced and the cached player is alive, has the
     * same UUID and is in the same world object. For example, an owner who changed worlds fails
     * the last check and is looked up again.
     */
    private EntityPlayer resolveOwner(boolean forceRefresh) {
        if (ownerUuid == null) {
            cachedOwner = null;
            return null;
        }
        if (!forceRefresh && cachedOwner != null && cachedOwner.func_70089_S()
                && ownerUuid.equals(cachedOwner.func_110124_au())
                && cachedOwner.field_70170_p == field_70170_p) {
            return cachedOwner;
        }
        cachedOwner = lookupOwnerByUuid();
        return cachedOwner;
    }

    @SuppressWarnings("unchecked")
    private EntityPlayer lookupOwnerByUuid() {
        if (!(field_70170_p instanceof net.minecraft.world.WorldServer)) {
            return null;
        }
        MinecraftServer server = ((net.minecraft.world.WorldServer) field_70170_p).func_73046_m();
        if (server == null) {
            return null;
        }
        for (Object obj : server.func_71203_ab().field_72404_b) {
            if (obj instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) obj;
                if (ownerUuid.equals(player.func_110124_au())) {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * 校验此幽灵 UUID 是否仍在主人扇子的活跃幽灵列表中
     */
    private boolean validateSummonState(EntityPlayer owner) {
        ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
        if (fan == null || !FanNbt.isGhostsSummoned(fan)) {
            return false;
        }
        return FanNbt.containsActiveGhostUuid(fan, this.func_110124_au());
    }

    /**
     * Clamped to at least 1 both here and in the setter, so a stored 0 or a negative level reads
     * as 1.
     */
    public int getFanLevelSnapshot() {
        return Math.max(1, field_70180_af.func_75679_c(DW_FAN_LEVEL));
    }

    public void setFanLevelSnapshot(int level) {
        field_70180_af.func_75692_b(DW_FAN_LEVEL, Integer.valueOf(Math.max(1, level)));
    }

    public int getGhostIndex() {
        return field_70180_af.func_75679_c(DW_GHOST_INDEX);
    }

    public void setGhostIndex(int index) {
        field_70180_af.func_75692_b(DW_GHOST_INDEX, Integer.valueOf(index));
    }

    @Override
    public void func_70636_d() {
        // On the client only field_70143_R is zeroed and the superclass runs; all owner, target
        // and flight logic is server-only.
        if (field_70170_p.field_72995_K) {
            field_70143_R = 0.0F;
            super.func_70636_d();
            return;
        }

        // 懒校验:每 VALIDATION_INTERVAL ticks
        validationCounter++;
        // With VALIDATION_INTERVAL 20, the counter runs 1..20; on the 20th update doValidation is
        // true and the counter resets, so the forced owner lookup and fan check run once per 20
        // updates.
        boolean doValidation = (validationCounter >= VALIDATION_INTERVAL);
        if (doValidation) {
            validationCounter = 0;
        }

        // A forced refresh on validation updates replaces a cached reference that may have gone
        // stale between checks.
        EntityPlayer owner = resolveOwner(doValidation);
        if (owner == null || !owner.func_70089_S()) {
            this.func_70106_y();
            return;
        }

        // A mismatch removes the ghost without calling onGhostPermanentDeath, unlike the dimension
        // and distance branches below.
        if (doValidation && !validateSummonState(owner)) {
            // 召唤状态失配 — 直接消失
            this.func_70106_y();
            return;
        }

        // 主人不在同一维度:视为永久丢失
        if (owner.field_71093_bK != this.field_71093_bK) {
            // handlePermanentLoss reports the loss to the fan before removal. Without a fan, the
            // ghost is just removed.
            ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
            if (fan != null) {
                handlePermanentLoss(owner, fan);
            } else {
                this.func_70106_y();
            }
            return;
        }

        // Uses the target left from the previous update, before the allocator is asked again, so
        // the recall distance reflects the chase already under way.
        boolean hasChaseTarget = currentTarget != null && currentTarget.func_70089_S();
        double distToOwner = this.func_70032_d(owner);
        // The hard limit is checked before the recall distance. With, say, max 64, chase leash 24
        // and recall 16: at 20 blocks an idle ghost teleports and a chasing one continues; at 70
        // either is lost.
        if (distToOwner > WanhunFanConfig.maxDistanceFromOwner) {
            ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
            if (fan != null) {
                handlePermanentLoss(owner, fan);
            } else {
                this.func_70106_y();
            }
            return;
        }

        double recallDistance = hasChaseTarget
                ? WanhunFanConfig.chaseLeashFromOwner
                : WanhunFanConfig.recallTeleportDistance;
        // This path returns before the cooldown decrement, so attackCooldown does not tick down on
        // teleport updates.
        if (distToOwner > recallDistance) {
            teleportBesideOwner(owner);
            currentTarget = null;
            super.func_70636_d();
            return;
        }

        // Re-fetched every update; the allocator may return null or a different entity than last
        // time.
        currentTarget = GhostSharedTargetAllocator.getAssignedTarget(owner, this);

        if (currentTarget != null && currentTarget.func_70089_S()) {
            double leash = WanhunFanConfig.chaseLeashFromOwner;
            // Compares squared owner-to-target distance with the squared leash to avoid a square
            // root. A target beyond the leash is dropped and the ghost returns to following.
            if (owner.func_70068_e(currentTarget) > leash * leash) {
                currentTarget = null;
                flyToFollow(owner);
            } else {
                // The attack fires only inside reach with the cooldown at 0, but the ghost keeps
                // flying to the hover point either way.
                if (isInMeleeReach(currentTarget) && attackCooldown <= 0) {
                    doGhostAttack(owner, currentTarget);
                    attackCooldown = 20;
                }
                flyToAttack(currentTarget, owner);
            }
        } else {
            currentTarget = null;
            flyToFollow(owner);
        }

        // The flight target chosen above is already in place when the superclass processing runs.
        super.func_70636_d();
        if (attackCooldown > 0) {
            attackCooldown--;
        }
    }

    @Override
    public void func_70612_e(float strafe, float forward) {
        field_70143_R = 0.0F;
        if (this.field_70170_p.field_72995_K) {
            this.field_70181_x = 0.0D;
            return;
        }
        if (flightTargetX != null) {
            applyFlightTarget();
            return;
        }
        // 空闲减速
        this.field_70159_w *= 0.6D;
        this.field_70179_y *= 0.6D;
        this.field_70181_x = 0.0D;
        this.func_70091_d(this.field_70159_w, this.field_70181_x, this.field_70179_y);
    }

    private void setFlightTarget(double targetX, double targetY, double targetZ, double speed) {
        this.flightTargetX = targetX;
        this.flightTargetY = targetY;
        this.flightTargetZ = targetZ;
        this.flightSpeed = speed;
    }

    private void clearFlightTarget() {
        this.flightTargetX = null;
        this.flightTargetY = null;
        this.flightTargetZ = null;
    }

    /**
     * Y is first raised to the floor at the target column; then the direction is normalized, so
     * each step is exactly flightSpeed long. For example, dx 3, dy 0, dz 4 gives length 5, and at
     * speed 0.25 the step is (0.15, 0, 0.2). Within 0.01 blocks it stops.
     */
    private void applyFlightTarget() {
        Double targetX = flightTargetX;
        Double targetY = flightTargetY;
        Double targetZ = flightTargetZ;
        if (targetX == null || targetY == null || targetZ == null) {
            return;
        }
        double dx = targetX - this.field_70165_t;
        double dz = targetZ - this.field_70161_v;
        targetY = resolveFlightY(targetX, targetZ, targetY);
        double dy = targetY - this.field_70163_u;
        double lenSq = dx * dx + dy * dy + dz * dz;
        if (lenSq < 0.0001D) {
            this.field_70181_x = 0.0D;
            this.field_70179_y = 0.0D;
            this.field_70159_w = 0.0D;
            return;
        }
        double len = Math.sqrt(lenSq);
        this.field_70159_w = (dx / len) * flightSpeed;
        this.field_70181_x = (dy / len) * flightSpeed;
        this.field_70179_y = (dz / len) * flightSpeed;
        this.func_70091_d(this.field_70159_w, this.field_70181_x, this.field_70179_y);
        nudgeAboveGroundIfNeeded(this.field_70165_t, this.field_70161_v);
    }

    protected void func_85033_bc() {
        // 不推挤附近实体
    }

    /**
     * Uses the column height from func_72976_f plus one. Coordinates are floored, so x = -0.5 maps
     * to block -1, not 0.
     */
    private double resolveGroundSurfaceY(double worldX, double worldZ) {
        int blockX = MathHelper.func_76128_c(worldX);
        int blockZ = MathHelper.func_76128_c(worldZ);
        return field_70170_p.func_72976_f(blockX, blockZ) + 1.0D;
    }

    /**
     * Only ever raises preferredY, to ghostRoamHeightMin above the surface, and never lowers it.
     */
    private double resolveFlightY(double worldX, double worldZ, double preferredY) {
        double minY = resolveGroundSurfaceY(worldX, worldZ) + WanhunFanConfig.ghostRoamHeightMin;
        return Math.max(preferredY, minY);
    }

    private void nudgeAboveGroundIfNeeded(double worldX, double worldZ) {
        // The 0.05 margin lets tiny dips pass. A larger dip snaps the ghost up to the floor and
        // removes any downward vertical component.
        double minY = resolveGroundSurfaceY(worldX, worldZ) + WanhunFanConfig.ghostRoamHeightMin - 0.05D;
        if (field_70163_u < minY) {
            func_70107_b(field_70165_t, minY, field_70161_v);
            field_70181_x = Math.max(field_70181_x, 0.0D);
        }
    }

    /**
     * Distance is uniform between 45% and 100% of ghostRoamRadius (radius 8 gives 3.6 to 8), and
     * the angle is uniform over a full turn. The height span is at least 0.1, so equal or inverted
     * min/max still works. The next re-pick waits 50 to 99 updates.
     */
    private void pickNewRoamOffset(EntityPlayer owner) {
        double maxRadius = WanhunFanConfig.ghostRoamRadius;
        double minRadius = maxRadius * 0.45D;
        double spread = maxRadius - minRadius;
        double dist = minRadius + field_70146_Z.nextDouble() * spread;
        double angle = field_70146_Z.nextDouble() * Math.PI * 2.0D;
        double minH = WanhunFanConfig.ghostRoamHeightMin;
        double maxH = WanhunFanConfig.ghostRoamHeightMax;
        double height = minH + field_70146_Z.nextDouble() * Math.max(0.1D, maxH - minH);

        roamLocalX = Math.cos(angle) * dist;
        roamLocalY = height;
        roamLocalZ = Math.sin(angle) * dist;
        wanderCooldown = 50 + field_70146_Z.nextInt(50);
    }

    /**
     * A new offset is picked only after the cooldown has run out and the ghost has come within
     * 1.58 blocks of its roam point; until then the same point is kept.
     */
    private void updateRoamOffset(EntityPlayer owner) {
        if (roamLocalX == null) {
            pickNewRoamOffset(owner);
            return;
        }
        if (wanderCooldown > 0) {
            wanderCooldown--;
            return;
        }
        Vec3 roamPos = getRoamWorldPos(owner);
        double distToRoam = this.func_70011_f(roamPos.field_72450_a, roamPos.field_72448_b, roamPos.field_72449_c);
        if (distToRoam < 1.58D) {
            pickNewRoamOffset(owner);
        }
    }

    /**
     * Rotates the local offset by the owner's yaw in degrees converted to radians. At yaw 90,
     * local (2, h, 0) becomes world offset x 0, z 2. Y follows the owner plus roamLocalY, then is
     * floor-clamped.
     */
    private Vec3 getRoamWorldPos(EntityPlayer owner) {
        if (roamLocalX == null) {
            pickNewRoamOffset(owner);
        }
        float yawRad = owner.field_70177_z * 0.017453292F;
        double cos = Math.cos(yawRad);
        double sin = Math.sin(yawRad);
        double worldX = owner.field_70165_t + roamLocalX * cos - roamLocalZ * sin;
        double worldZ = owner.field_70161_v + roamLocalX * sin + roamLocalZ * cos;
        double worldY = owner.field_70163_u + roamLocalY;
        worldY = resolveFlightY(worldX, worldZ, worldY);
        return Vec3.func_72443_a(worldX, worldY, worldZ);
    }

    /**
     * Motion is zeroed and the flight target cleared, so the superclass update right after the
     * teleport only runs the idle decay instead of steering toward a stale point.
     */
    private void teleportBesideOwner(EntityPlayer owner) {
        pickNewRoamOffset(owner);
        Vec3 pos = getRoamWorldPos(owner);
        this.func_70107_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
        this.field_70179_y = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70159_w = 0.0D;
        clearFlightTarget();
    }

    /**
     * Hovers at min(0.6 × reach, 7) blocks from the target on the ghost's current side, at 55% of
     * the target's height. With reach 5 and the ghost 6 blocks east, the point is 3 blocks east.
     * If the two are within 0.01 horizontally, +x is used.
     */
    private Vec3 getAttackHoverPos(net.minecraft.entity.EntityLivingBase target) {
        double standoff = Math.min(WanhunFanConfig.ghostMeleeReach * 0.6D, 7.0D);
        double dx = this.field_70165_t - target.field_70165_t;
        double dz = this.field_70161_v - target.field_70161_v;
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.01D) {
            dx = 1.0D;
            dz = 0.0D;
            dist = 1.0D;
        }
        double scale = standoff / dist;
        double sx = target.field_70165_t + dx * scale;
        double sz = target.field_70161_v + dz * scale;
        double sy = target.field_70163_u + target.field_70131_O * 0.55D;
        sy = resolveFlightY(sx, sz, sy);
        return Vec3.func_72443_a(sx, sy, sz);
    }

    /**
     * Horizontal distance and vertical centre gap are checked separately. With reach 3, dx 2 and
     * dz 2 give 8 ≤ 9, which passes if the centres are within 3 vertically.
     */
    private boolean isInMeleeReach(net.minecraft.entity.EntityLivingBase target) {
        double reach = WanhunFanConfig.ghostMeleeReach;
        double dx = this.field_70165_t - target.field_70165_t;
        double dz = this.field_70161_v - target.field_70161_v;
        double dy = (this.field_70163_u + this.field_70131_O * 0.5D)
                - (target.field_70163_u + target.field_70131_O * 0.5D);
        return dx * dx + dz * dz <= reach * reach && Math.abs(dy) <= reach;
    }

    private void flyToFollow(EntityPlayer owner) {
        updateRoamOffset(owner);
        Vec3 roamPos = getRoamWorldPos(owner);
        double distToOwner = this.func_70032_d(owner);
        double distToRoam = this.func_70011_f(roamPos.field_72450_a, roamPos.field_72448_b, roamPos.field_72449_c);

        double speed;
        // Speed tiers: 0.40 beyond ghostFollowRange from the owner, then 0.30, 0.20 and 0.10 as
        // the roam point gets closer, so the ghost slows as it arrives.
        if (distToOwner > WanhunFanConfig.ghostFollowRange) {
            speed = 0.40D;
        } else if (distToRoam > 3.0D) {
            speed = 0.30D;
        } else if (distToRoam > 1.2D) {
            speed = 0.20D;
        } else {
            speed = 0.10D;
        }
        setFlightTarget(roamPos.field_72450_a, roamPos.field_72448_b, roamPos.field_72449_c, speed);
    }

    private void flyToAttack(net.minecraft.entity.EntityLivingBase target, EntityPlayer owner) {
        Vec3 hover = getAttackHoverPos(target);
        setFlightTarget(hover.field_72450_a, hover.field_72448_b, hover.field_72449_c, 0.45D);
    }

    // =========================================================================
    // 伤害
    // =========================================================================

    private void doGhostAttack(EntityPlayer owner, net.minecraft.entity.EntityLivingBase target) {
        // Skips null, the owner, and anything func_142014_c counts as allied, which includes other
        // ghosts of the same owner. Damage scales with the owner and this ghost's fan-level
        // snapshot.
        if (target == null || target == owner || this.func_142014_c(target)) {
            return;
        }
        float amount = GhostDamageLogic.computeDamagePoints(owner, getFanLevelSnapshot());
        target.func_70097_a(
                net.minecraft.util.DamageSource.func_76354_b(this, owner),
                amount);
        target.func_130011_c(this);
    }

    // =========================================================================
    // 死亡
    // =========================================================================

    @Override
    public void func_70645_a(net.minecraft.util.DamageSource source) {
        // The superclass death handling runs first. The fan is told only on the server and only if
        // the owner can be resolved and still carries a fan.
        super.func_70645_a(source);
        if (field_70170_p.field_72995_K) {
            return;
        }
        EntityPlayer owner = getOwnerEntity();
        if (owner != null) {
            ItemStack fan = GhostSummonLogic.findOwnerFan(owner);
            if (fan != null) {
                GhostSummonLogic.onGhostPermanentDeath(this, fan);
            }
        }
    }

    /**
     * The fan is updated while this entity is still present, before the ghost is removed.
     */
    private void handlePermanentLoss(EntityPlayer owner, ItemStack fan) {
        GhostSummonLogic.onGhostPermanentDeath(this, fan);
        this.func_70106_y();
    }

    /**
     * Writes the level-based value both to the field_111267_a base and through func_70606_j.
     * Called at the end of NBT loading, so the loaded value is replaced.
     */
    public void refreshHealthFromSnapshot() {
        float maxHealth = GhostDamageLogic.computeMaxHealth(getFanLevelSnapshot());
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(maxHealth);
        this.func_70606_j(maxHealth);
    }

    // =========================================================================
    // NBT 持久化
    // =========================================================================

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        // The owner and the roam offset are written only when set, so a ghost that never roamed
        // has no RoamLocal keys.
        super.func_70014_b(tag);
        if (ownerUuid != null) {
            NbtUuidUtil.putUuid(tag, "Owner", ownerUuid);
        }
        tag.func_74768_a("FanLevelSnapshot", getFanLevelSnapshot());
        tag.func_74768_a("GhostIndex", getGhostIndex());
        if (roamLocalX != null) {
            tag.func_74780_a("RoamLocalX", roamLocalX.doubleValue());
            tag.func_74780_a("RoamLocalY", roamLocalY.doubleValue());
            tag.func_74780_a("RoamLocalZ", roamLocalZ.doubleValue());
        }
        tag.func_74768_a("WanderCooldown", wanderCooldown);
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        // The cache is cleared so the first update after loading looks up the owner again. Missing
        // keys leave current values; RoamLocalX being present means Y and Z are read too. Health
        // is rebuilt last, after the fan level is restored.
        super.func_70037_a(tag);
        this.cachedOwner = null;
        if (NbtUuidUtil.hasUuid(tag, "Owner")) {
            this.ownerUuid = NbtUuidUtil.getUuid(tag, "Owner");
        }
        if (tag.func_74764_b("FanLevelSnapshot")) {
            setFanLevelSnapshot(tag.func_74762_e("FanLevelSnapshot"));
        }
        if (tag.func_74764_b("GhostIndex")) {
            setGhostIndex(tag.func_74762_e("GhostIndex"));
        }
        if (tag.func_74764_b("RoamLocalX")) {
            roamLocalX = Double.valueOf(tag.func_74769_h("RoamLocalX"));
            roamLocalY = Double.valueOf(tag.func_74769_h("RoamLocalY"));
            roamLocalZ = Double.valueOf(tag.func_74769_h("RoamLocalZ"));
        }
        if (tag.func_74764_b("WanderCooldown")) {
            wanderCooldown = tag.func_74762_e("WanderCooldown");
        }
        refreshHealthFromSnapshot();
    }

    /**
     * This override and those below return fixed values or have empty bodies, replacing the
     * inherited behaviour with constants.
     */
    @Override
    protected boolean func_70692_ba() {
        return false;
    }

    @Override
    protected boolean func_70650_aV() {
        return true;
    }

    @Override
    protected Entity func_70782_k() {
        return null;
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        return false;
    }

    @Override
    protected void func_70785_a(Entity entity, float distance) {
    }

    @Override
    public boolean func_110164_bC() {
        return false;
    }

    @Override
    protected void func_70069_a(float distance) {
    }

    @Override
    public boolean func_142014_c(net.minecraft.entity.EntityLivingBase other) {
        if (other instanceof EntityPlayer && ownerUuid != null
                && ownerUuid.equals(((EntityPlayer) other).func_110124_au())) {
            return true;
        }
        if (GhostEntityHelper.isSoulGhost(other) && ownerUuid != null) {
            EntitySoulGhost otherGhost = (EntitySoulGhost) other;
            if (ownerUuid.equals(otherGhost.getOwnerUuid())) {
                return true;
            }
        }
        return super.func_142014_c(other);
    }
}

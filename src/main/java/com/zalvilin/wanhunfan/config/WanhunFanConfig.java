/*
 * Declares the server configuration for soul capture, ghosts, upgrades and soul-to-XP refining. A
 * single static initializer builds every entry on one ModConfigSpec.Builder, grouped into the
 * sections souls, capture, ghost, upgrade and soulToXp. Each entry is published as a public static
 * final handle, and SERVER_SPEC holds the finished spec. Other code reads settings through these
 * handles. The class holds no other state and cannot be instantiated.
 */
package com.zalvilin.wanhunfan.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WanhunFanConfig {
    public static final ModConfigSpec SERVER_SPEC;

    public static final ModConfigSpec.DoubleValue CAPTURE_RADIUS;
    public static final ModConfigSpec.IntValue PLAYER_SOUL_VALUE;
    public static final ModConfigSpec.IntValue VILLAGER_SOUL_VALUE;
    public static final ModConfigSpec.BooleanValue TAMED_MOB_SOULS;

    public static final ModConfigSpec.DoubleValue MAX_DISTANCE_FROM_OWNER;
    public static final ModConfigSpec.DoubleValue GHOST_RECALL_TELEPORT_DISTANCE;
    public static final ModConfigSpec.DoubleValue GHOST_CHASE_LEASH;

    /**
     * Per its stated formula the cost doubles with each ghost already held: with the default base
     * of 1 and three ghosts in the roster, the next one costs 1 * 2^3 = 8 souls.
     */
    public static final ModConfigSpec.IntValue SOUL_COST_PER_GHOST;
    public static final ModConfigSpec.IntValue XP_COST_PER_GHOST;
    /**
     * Accepts 0.0 to 1.0; at the default 1.0 the reset ghost's whole soul cost comes back, and at
     * 0.5 a ghost that cost 8 souls would return 4.
     */
    public static final ModConfigSpec.DoubleValue DISPEL_RETURN_RATIO;

    public static final ModConfigSpec.DoubleValue GHOST_DAMAGE_BASE;
    public static final ModConfigSpec.DoubleValue GHOST_DAMAGE_PER_LEVEL;
    /** Max heart-damage per hit. 0 = no cap. */
    public static final ModConfigSpec.DoubleValue GHOST_DAMAGE_CAP;
    public static final ModConfigSpec.IntValue GHOST_HEALTH_BASE;
    public static final ModConfigSpec.IntValue GHOST_HEALTH_PER_FAN_LEVEL;

    /**
     * With the defaults 0 and 1 for base and per-level cost, the stated formula gives an upgrade
     * from fan level 5 a cost of 0 + 5 * 1 = 5 souls.
     */
    public static final ModConfigSpec.IntValue UPGRADE_SOUL_COST_BASE;
    public static final ModConfigSpec.IntValue UPGRADE_SOUL_COST_PER_LEVEL;
    public static final ModConfigSpec.BooleanValue MAX_FAN_LEVEL_FROM_PLAYER_LEVEL;

    /**
     * With the defaults 0 and 2, raising a roster cap of 3 costs 0 + 3 * 2 = 6 souls, so each
     * raise costs more than the one before.
     */
    public static final ModConfigSpec.IntValue ROSTER_UPGRADE_SOUL_COST_BASE;
    public static final ModConfigSpec.IntValue ROSTER_UPGRADE_SOUL_COST_PER_CAP;

    public static final ModConfigSpec.IntValue SOULS_PER_XP_BATCH;
    public static final ModConfigSpec.IntValue XP_PER_SOUL;

    public static final ModConfigSpec.DoubleValue GHOST_ATTACK_RANGE;
    public static final ModConfigSpec.DoubleValue GHOST_MELEE_REACH;
    public static final ModConfigSpec.DoubleValue GHOST_FOLLOW_RANGE;
    /** Horizontal distance from owner when idle (no enemy). */
    public static final ModConfigSpec.DoubleValue GHOST_ROAM_RADIUS;
    /** Height above owner feet when idle. */
    public static final ModConfigSpec.DoubleValue GHOST_ROAM_HEIGHT_MIN;
    public static final ModConfigSpec.DoubleValue GHOST_ROAM_HEIGHT_MAX;

    public static final ModConfigSpec.IntValue SUMMON_XP_COST_PER_FAN_LEVEL;

    /**
     * The private constructor stops instances; everything is reached through the static handles.
     */
    private WanhunFanConfig() {}

    static {
        // Each push opens a named section and the matching pop closes it, so the entries defined
        // between them are nested under that name. A missing pop would move every later entry into
        // the wrong section.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("souls");
        CAPTURE_RADIUS = b.comment("Radius for soul capture on kill")
            .defineInRange("captureRadius", 24.0, 1.0, 128.0);
        b.pop();

        b.push("capture");
        PLAYER_SOUL_VALUE = b.comment("Souls gained when capturing a player; 0 = disabled")
            .defineInRange("playerSoulValue", 3, 0, 10000);
        VILLAGER_SOUL_VALUE = b.comment("Souls gained when capturing a villager")
            .defineInRange("villagerSoulValue", 2, 0, 10000);
        // Defined without a description; the default is false.
        TAMED_MOB_SOULS = b.define("tamedMobSouls", false);
        b.pop();

        b.push("ghost");
        // Of these three owner-distance limits, the two teleport limits default to 128 and the
        // loss limit to 256. With the defaults, a ghost therefore passes a teleport threshold well
        // before it reaches the permanent-loss distance.
        MAX_DISTANCE_FROM_OWNER = b.comment("Beyond this distance from owner, ghost is permanently lost (extreme failsafe)")
            .defineInRange("maxDistanceFromOwner", 256.0, 16.0, 512.0);
        GHOST_RECALL_TELEPORT_DISTANCE = b.comment("When idle, teleport back to owner if farther than this (no roster loss)")
            .defineInRange("recallTeleportDistance", 128.0, 8.0, 256.0);
        GHOST_CHASE_LEASH = b.comment("While chasing, allow this distance from owner; beyond -> teleport back (no roster loss)")
            .defineInRange("chaseLeashFromOwner", 128.0, 12.0, 256.0);
        SOUL_COST_PER_GHOST = b.comment("Base souls to craft one ghost; actual cost = base * 2^currentRoster")
            .defineInRange("soulCostPerGhost", 1, 1, 10000);
        XP_COST_PER_GHOST = b.comment("Base XP to craft one ghost; actual cost = base * 2^currentRoster")
            .defineInRange("xpCostPerGhost", 1, 0, 1_000_000);
        DISPEL_RETURN_RATIO = b.comment("Fraction of that ghost's soul cost returned when resetting one ghost")
            .defineInRange("dispelReturnRatio", 1.0, 0.0, 1.0);

        // Base and per-level damage carry no descriptions; both accept 0.0 to 1000.0.
        GHOST_DAMAGE_BASE = b.defineInRange("damageBase", 0.25, 0.0, 1000.0);
        GHOST_DAMAGE_PER_LEVEL = b.defineInRange("damagePerLevel", 0.1, 0.0, 1000.0);
        GHOST_DAMAGE_CAP = b.comment("Max hearts per hit; 0 = no cap")
            .defineInRange("damageCap", 0.0, 0.0, 100000.0);

        // The health base has a minimum of 1, while the per-level health may be 0.
        GHOST_HEALTH_BASE = b.defineInRange("healthBase", 4, 1, 10000);
        GHOST_HEALTH_PER_FAN_LEVEL = b.defineInRange("healthPerFanLevel", 1, 0, 1000);

        GHOST_ATTACK_RANGE = b.comment("Target acquisition range for hostile mobs")
            .defineInRange("attackRange", 24.0, 4.0, 64.0);
        GHOST_MELEE_REACH = b.comment("Melee reach (3D, includes vertical body-center delta)")
            .defineInRange("meleeReach", 10.0, 1.0, 32.0);
        GHOST_FOLLOW_RANGE = b.defineInRange("followRange", 16.0, 4.0, 64.0);
        GHOST_ROAM_RADIUS = b.comment("Horizontal roam radius around owner when idle")
            .defineInRange("roamRadius", 5.0, 2.0, 16.0);
        GHOST_ROAM_HEIGHT_MIN = b.comment("Min height above owner feet when roaming")
            .defineInRange("roamHeightMin", 0.9, 0.5, 4.0);
        GHOST_ROAM_HEIGHT_MAX = b.comment("Max height above owner feet when roaming")
            .defineInRange("roamHeightMax", 1.8, 0.5, 4.0);
        // By the stated formula, at fan level 4 with the default of 1 a summon costs 4 XP.
        SUMMON_XP_COST_PER_FAN_LEVEL = b.comment("XP cost on summon = fanLevel * this; 0 = free. Recall is free.")
            .defineInRange("summonXpCostPerFanLevel", 1, 0, 10000);
        b.pop();

        b.push("upgrade");
        UPGRADE_SOUL_COST_BASE = b.comment("Flat souls added to upgrade cost (default 0)")
            .defineInRange("soulCostBase", 0, 0, 100000);
        UPGRADE_SOUL_COST_PER_LEVEL = b.comment("Souls per fan level for upgrade: cost = soulCostBase + fanLevel * soulCostPerLevel")
            .defineInRange("soulCostPerLevel", 1, 0, 10000);
        MAX_FAN_LEVEL_FROM_PLAYER_LEVEL = b.define("maxFanLevelFromPlayerLevel", true);
        ROSTER_UPGRADE_SOUL_COST_BASE = b.comment("Flat souls added to roster cap upgrade cost (default 0)")
            .defineInRange("rosterUpgradeSoulCostBase", 0, 0, 100000);
        ROSTER_UPGRADE_SOUL_COST_PER_CAP = b.comment("Souls per current roster cap: cost = rosterUpgradeSoulCostBase + rosterCap * rosterUpgradeSoulCostPerCap")
            .defineInRange("rosterUpgradeSoulCostPerCap", 2, 0, 10000);
        b.pop();

        b.push("soulToXp");
        // Both this and the XP rate have a minimum of 1, so neither can be set to zero.
        SOULS_PER_XP_BATCH = b.comment("Souls consumed per batch refine-to-XP button click")
            .defineInRange("soulsPerBatch", 100, 1, 100000);
        XP_PER_SOUL = b.defineInRange("xpPerSoul", 1, 1, 10000);
        b.pop();

        // Built last so that the spec contains every value defined above on this builder.
        SERVER_SPEC = b.build();
    }

}

/*
 * Server-spawned item entity that circles its owning player while showing a one-item copy of a
 * stack. Depending on that stack's enchantments, it damages living entities it passes through or
 * strikes them with lightning. start and stop keep at most one instance per player in a static map
 * keyed by player UUID, and remove clears the entry. Position is not simulated by motion: both
 * sides compute it from three synced values (owner entity id, start game time, start angle) plus
 * the owner's current pose, so client and server agree. The orbit axis follows the player's body:
 * vertical when standing, the look direction while gliding and horizontal while swimming.
 */
package io.github.pelnotra.entity;

import io.github.pelnotra.MusicPlayerMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class OrbitFragEntity extends ItemEntity {
    private static final Map<UUID, OrbitFragEntity> ACTIVE = new HashMap<>();
    private static final double BASE_RADIUS = 2.5D;
    /**
     * π/10 radians per tick is one full turn every 20 ticks at multiplier 1.
     */
    private static final double BASE_ANGULAR_SPEED = Math.PI / 10.0D;
    private static final double HIT_BOX_HALF_SIZE = 0.325D;
    private static final long LIGHTNING_COOLDOWN_TICKS = 20L;
    private static final EntityDataAccessor<Integer> DATA_OWNER_ID =
            SynchedEntityData.defineId(OrbitFragEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Long> DATA_START_TIME =
            SynchedEntityData.defineId(OrbitFragEntity.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Float> DATA_START_ANGLE =
            SynchedEntityData.defineId(OrbitFragEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Game time of the last lightning strike per struck entity UUID, kept separately by each
     * orbiter.
     */
    private final Map<UUID, Long> lightningCooldowns = new HashMap<>();
    /**
     * Assigned on the server only in start, and on the client by resolveOwner. A server instance
     * not created through start has no owner and is discarded on its first tick.
     */
    private Player owner;

    public OrbitFragEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_OWNER_ID, -1);
        builder.define(DATA_START_TIME, 0L);
        builder.define(DATA_START_ANGLE, 0.0f);
    }

    public static void start(ServerPlayer player, ItemStack display) {
        // Removing the previous orbiter first keeps a single one per player.
        stop(player);
        var entity = new OrbitFragEntity(MusicPlayerMod.ORBIT_FRAG.get(), player.serverLevel());
        entity.owner = player;
        entity.setItem(display.copyWithCount(1));
        entity.entityData.set(DATA_OWNER_ID, player.getId());
        entity.entityData.set(DATA_START_TIME, player.level().getGameTime());
        // Derived from the player's yaw at start, so the first position depends on where the
        // player is facing.
        entity.entityData.set(DATA_START_ANGLE,
                (float) (Math.toRadians(player.getYRot()) + Math.PI / 2.0D));
        // Placed on its orbit before being added to the level, so it never appears at its default
        // position first.
        entity.setPos(entity.orbitPoint(entity.angleAt(0.0f)));
        player.serverLevel().addFreshEntity(entity);
        ACTIVE.put(player.getUUID(), entity);
    }

    public static void stop(ServerPlayer player) {
        var existing = ACTIVE.remove(player.getUUID());
        if (existing != null) {
            existing.discard();
        }
    }

    @Override
    public void tick() {
        // On the client the position is recomputed every tick from synced data, and contact
        // effects are skipped because only the server applies them.
        if (level().isClientSide) {
            var player = resolveOwner();
            if (player != null) {
                owner = player;
                setPos(orbitPoint(angleAt(0.0f)));
            }
            return;
        }
        // The ServerPlayer check also guarantees the cast in applyContactEffects. A removed owner,
        // or one in another dimension, ends the orbit.
        if (!(owner instanceof ServerPlayer) || owner.isRemoved() || owner.level() != level()) {
            discard();
            return;
        }
        var orbitPoint = orbitPoint(angleAt(0.0f));
        applyContactEffects(orbitPoint);
        keepNearOrbit(orbitPoint);
    }

    private void keepNearOrbit(Vec3 orbitPoint) {
        // The server position is only corrected every 20 ticks or when it drifts more than 8
        // blocks (64 is the squared distance), while clients place the entity themselves each
        // tick.
        if (tickCount % 20 == 0 || distanceToSqr(orbitPoint) > 64.0D) {
            setPos(orbitPoint);
        }
    }

    private Player resolveOwner() {
        if (owner != null && !owner.isRemoved() && owner.level() == level()) {
            return owner;
        }
        // Falls back to looking up the synced owner id. If no Player has that id, null is returned
        // and the client leaves the position unchanged.
        var entity = level().getEntity(entityData.get(DATA_OWNER_ID));
        return entity instanceof Player player ? player : null;
    }

    public Player orbitOwner() {
        return owner;
    }

    public double orbitRadius() {
        return BASE_RADIUS * radiusMultiplier();
    }

    public double angleAt(float partialTicks) {
        // The angle grows linearly with game ticks since start; partialTicks lets a caller
        // interpolate between ticks.
        return entityData.get(DATA_START_ANGLE) + angularSpeed()
                * (level().getGameTime() - entityData.get(DATA_START_TIME) + partialTicks);
    }

    private double angularSpeed() {
        // Dividing by the radius multiplier keeps the tangential speed fixed at 2.5 × π/10 ≈ 0.785
        // blocks per tick times the speed multiplier. For example, radius level 2 gives a 5-block
        // orbit that takes 40 ticks per turn.
        return BASE_ANGULAR_SPEED * speedMultiplier() / radiusMultiplier();
    }

    private Vec3 orbitPoint(double angle) {
        var basis = orbitBasis(owner);
        // The circle is centred halfway up the owner along the body axis, so it stays around the
        // torso when gliding or swimming.
        var center = owner.position().add(basis[2].scale(owner.getBbHeight() / 2.0D));
        return center
                .add(basis[0].scale(orbitRadius() * Math.cos(angle)))
                .add(basis[1].scale(orbitRadius() * Math.sin(angle)));
    }

    public static Vec3[] orbitBasis(Player player) {
        var axis = bodyAxis(player);
        // Standing players have a vertical axis, where the cross product with up is zero, so the x
        // axis is used instead. That gives u = (0, 0, -1) and axis × u = (-1, 0, 0), a horizontal
        // circle.
        var u = axis.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (u.lengthSqr() < 1.0E-4D) {
            u = axis.cross(new Vec3(1.0D, 0.0D, 0.0D));
        }
        u = u.normalize();
        // Returns two perpendicular unit vectors spanning the orbit plane, followed by the axis
        // itself as the third element.
        return new Vec3[]{u, axis.cross(u), axis};
    }

    private static Vec3 bodyAxis(Player player) {
        if (player.isFallFlying()) {
            return player.getViewVector(1.0f).normalize();
        }
        if (player.getPose() == Pose.SWIMMING) {
            // A horizontal facing vector from yaw, so a swimming player's orbit stands upright
            // around their lying body.
            double yaw = Math.toRadians(player.getYRot());
            return new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        }
        return new Vec3(0.0D, 1.0D, 0.0D);
    }

    private int enchantLevel(ResourceKey<Enchantment> enchantment) {
        // Both lookups throw if the enchantment is not in the registry.
        var holder = level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(enchantment);
        return EnchantmentHelper.getItemEnchantmentLevel(holder, getItem());
    }

    private double radiusMultiplier() {
        // Level 0 counts as 1, so an unenchanted stack uses the base radius and speed, and the
        // division in angularSpeed never sees zero.
        return Math.max(1, enchantLevel(MusicPlayerMod.RADIUS_EXPAND));
    }

    private double speedMultiplier() {
        return Math.max(1, enchantLevel(MusicPlayerMod.FAST_SPIN));
    }

    private void applyContactEffects(Vec3 orbitPoint) {
        int sharpness = enchantLevel(Enchantments.SHARPNESS);
        int channeling = enchantLevel(Enchantments.CHANNELING);
        if (sharpness <= 0 && channeling <= 0) {
            return;
        }
        // A 0.65-block cube around the computed orbit point rather than the entity's own position,
        // so hits follow the orbit even between server position corrections.
        var hitBox = new AABB(orbitPoint, orbitPoint).inflate(HIT_BOX_HALF_SIZE);
        for (var entity : level().getEntities((Entity) null, hitBox,
                candidate -> candidate instanceof LivingEntity
                        && candidate != owner && candidate.isAlive())) {
            if (!(entity instanceof LivingEntity mob)) {
                continue;
            }
            if (sharpness > 0) {
                // Two damage per Sharpness level is attempted each tick of contact, credited to
                // the owner as a player attack; e.g. Sharpness 3 deals 6.
                mob.hurt(level().damageSources().playerAttack(owner), 2.0f * sharpness);
            }
            // Lightning needs open sky above the target, and lightningReady limits how often each
            // target is struck.
            if (channeling > 0 && level().canSeeSky(mob.blockPosition()) && lightningReady(mob)) {
                var bolt = EntityType.LIGHTNING_BOLT.create(level());
                if (bolt != null) {
                    bolt.moveTo(Vec3.atBottomCenterOf(mob.blockPosition()));
                    bolt.setCause((ServerPlayer) owner);
                    level().addFreshEntity(bolt);
                }
            }
        }
    }

    private boolean lightningReady(LivingEntity mob) {
        long now = level().getGameTime();
        var last = lightningCooldowns.get(mob.getUUID());
        // The time is recorded only on success, so a target can be struck at most once per 20
        // ticks: struck at tick 100, refused at 119, allowed at 120.
        if (last != null && now - last < LIGHTNING_COOLDOWN_TICKS) {
            return false;
        }
        lightningCooldowns.put(mob.getUUID(), now);
        return true;
    }

    @Override
    public void playerTouch(Player player) {
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        super.remove(reason);
        if (owner != null) {
            // The two-argument remove only drops the entry if it still maps to this instance.
            // Discarding an old orbiter after its replacement has been registered therefore leaves
            // the new one in place.
            ACTIVE.remove(owner.getUUID(), this);
        }
    }

    @Override
    public int getAge() {
        return tickCount;
    }
}

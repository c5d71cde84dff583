// Stand-in for Minecraft 1.20.1 (host): a flat world (grass at Y=64, stone below) holding blocks, block entities and entities.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import java.util.*;
import java.util.function.Predicate;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = key("overworld"); // OVERWORLD
    public static final ResourceKey<Level> OVERWORLD = f_46428_;
    public static final int GROUND_Y = 64;
    public int ground = GROUND_Y;
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    public final RandomSource random = f_46441_;
    public final boolean f_46443_; // isClientSide
    public final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ResourceKey<Level> dimension;
    protected final MinecraftServer server;
    private DamageSources damageSources;
    protected long gameTime, dayTime;
    public boolean raining, thundering;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = this.isClientSide = clientSide;
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)); }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean m_5776_() { return f_46443_; } // isClientSide
    public boolean isClientSide() { return f_46443_; }
    public MinecraftServer m_7654_() { return server; } // getServer
    public MinecraftServer getServer() { return server; }
    public RandomSource m_213780_() { return f_46441_; } // getRandom
    public RandomSource getRandom() { return f_46441_; }
    public GameRules m_46469_() { return server.m_129900_(); } // getGameRules
    /**
     * With no server this falls back to NORMAL, while the game reads the difficulty from the level
     * data.
     */
    public Difficulty m_46791_() { return server == null ? Difficulty.NORMAL : server.getDifficulty(); } // getDifficulty
    public Difficulty getDifficulty() { return m_46791_(); }
    /**
     * Inhabited time is fixed at 0 and moon brightness at 0.5, and pos is ignored; the game reads
     * both from the chunk and the moon phase.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), dayTime, 0, 0.5F); } // getCurrentDifficultyAt
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6436_(pos); }
    public boolean m_46470_() { return thundering; } // isThundering
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; } // registryAccess

    public DamageSources m_269111_() { // damageSources
        if (damageSources == null) damageSources = new DamageSources(this);
        return damageSources;
    }

    public int m_141937_() { return -64; } // getMinBuildHeight
    public int m_151558_() { return 320; } // getMaxBuildHeight
    public int getMinBuildHeight() { return m_141937_(); }
    public int getMaxBuildHeight() { return m_151558_(); }
    /**
     * Every position counts as loaded here, unlike the game, which asks the chunk source.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public boolean m_46805_(BlockPos pos) { return true; } // isLoaded

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        return y < m_141937_() || y > ground ? Blocks.f_50016_.m_49966_() : y == ground ? Blocks.f_50440_.m_49966_()
            : y == m_141937_() ? Blocks.f_50752_.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); } // isEmptyBlock

    /**
     * The flags are ignored and no neighbour updates or block callbacks run; the game also returns
     * false outside the build height or when the state is unchanged.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        BlockPos p = pos.m_7949_();
        blocks.put(p, state);
        blockEntities.remove(p);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = eb.m_142194_(p, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(p, be);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); } // getBlockEntity
    public BlockEntity getBlockEntity(BlockPos pos) { return m_7702_(pos); }

    /**
     * The heightmap type is ignored, so every type gets this one column scan.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight: above the top block that blocks motion or holds a fluid
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState s = m_8055_(new BlockPos(x, y, z));
            if (s.m_280555_() || !s.m_60819_().m_76178_()) return y + 1;
        }
        return m_141937_();
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_()); } // getHeightmapPos
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return m_5452_(type, pos); }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        // Duplicates are caught by identity here, not by UUID as in the game.
        if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }
    public List<Entity> m_8583_() { return new ArrayList<>(entities); } // getAllEntities

    public Entity m_6815_(int id) { // getEntity
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); } // getEntitiesOfClass
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) { return m_6443_(type, box, filter); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /**
     * These do nothing here, unlike the game, which draws particles and plays or sends sounds and
     * events.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {} // addParticle
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {} // playLocalSound
    public void m_5898_(Player except, int type, BlockPos pos, int data) {} // levelEvent
    public void m_7605_(Entity entity, byte event) {} // broadcastEntityEvent

    public void tick() {
        gameTime++;
        // Day time always advances here, unlike the game, where the daylight game rule can stop
        // it.
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
        for (Map.Entry<BlockPos, BlockEntity> e : new ArrayList<>(blockEntities.entrySet())) {
            BlockState st = blocks.get(e.getKey());
            BlockEntityTicker<BlockEntity> t = st.m_60734_() instanceof EntityBlock eb ? eb.m_142354_(this, st, (BlockEntityType<BlockEntity>) e.getValue().m_58903_()) : null;
            if (t != null) t.m_155252_(this, e.getKey(), st, e.getValue());
        }
    }
}

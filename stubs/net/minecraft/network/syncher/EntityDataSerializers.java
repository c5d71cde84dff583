// Stand-in for Minecraft 1.20.1 (host): the synched data value kinds used.
package net.minecraft.network.syncher;


public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {}; // BYTE
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {}; // INT
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {}; // FLOAT
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {}; // STRING
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {}; // BOOLEAN
    public static final EntityDataSerializer<Long> f_244073_ = new EntityDataSerializer<>() {}; // LONG
}

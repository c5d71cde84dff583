// Stand-in for Minecraft 1.20.1 (host): in-process buffer; values are read back in the order written.
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import java.util.ArrayList;
import java.util.List;

public class FriendlyByteBuf {
    private final List<Object> values = new ArrayList<>();
    private int readIndex;

    private FriendlyByteBuf put(Object v) { values.add(v); return this; }

    @SuppressWarnings("unchecked")
    private <T> T next() {
        if (readIndex >= values.size()) throw new IndexOutOfBoundsException("FriendlyByteBuf: nothing left to read");
        return (T) values.get(readIndex++);
    }

    public FriendlyByteBuf m_130130_(int v) { return put(v); } // writeVarInt
    /**
     * Casts the stored value back; bytes are never decoded.
     */
    public int m_130242_() { return next(); } // readVarInt
}

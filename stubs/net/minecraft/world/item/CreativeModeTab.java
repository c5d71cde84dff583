// Stand-in for Minecraft 1.20.1 (host): creative tab; its display items are built from the generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.iconGenerator = b.iconGenerator;
        this.displayItemsGenerator = b.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }



    public void m_269498_(ItemDisplayParameters parameters) { // buildContents
        displayItems.clear();
        displayItemsGenerator.m_257865_(parameters, new Output() {
            // Accepts any stack, including repeats and counts other than 1; vanilla throws on
            // either.
            @Override public void m_246342_(ItemStack stack) { displayItems.add(stack); }
        });
    }

    public List<ItemStack> m_260957_() { return displayItems; } // getDisplayItems

    /**
     * Carries only the permission flag; vanilla's record also holds the enabled features and a
     * registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface Output {
        void m_246342_(ItemStack stack); // accept

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output); // accept
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

        public Builder m_257941_(Component title) { displayName = title; return this; } // title

        public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; } // icon

        public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; } // displayItems

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }
}

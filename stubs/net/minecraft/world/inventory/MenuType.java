// Stand-in for Minecraft 1.20.1 (host): a kind of container menu with its factory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T m_39985_(int id, Inventory inventory) { return constructor.m_39994_(id, inventory); } // create
    public T create(int id, Inventory inventory, net.minecraft.network.FriendlyByteBuf data) { return constructor instanceof net.minecraftforge.network.IContainerFactory<T> f ? f.create(id, inventory, data) : m_39985_(id, inventory); } // IForgeMenuType.create

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory); // create
    }
}

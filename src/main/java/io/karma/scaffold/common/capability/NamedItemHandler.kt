/*
 * Adapts a Container to IItemHandler through an ordered list of named slot descriptors, where
 * descriptor i stands for container slot i. getSlots reports the descriptor count, not the
 * container's size, and slot limits come from the descriptors. Contents, validity, extraction and
 * insertion go to the container. Name-based overloads resolve a name through the ids map built in
 * init and then call the index-based methods.
 */
package io.karma.scaffold.common.capability

import codechicken.lib.inventory.InventoryRange
import codechicken.lib.inventory.InventoryUtils
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap
import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler

abstract class NamedItemHandler(private val delegate: Container, vararg namedSlots: SlotDescriptor) : IItemHandler {
    companion object {
        fun of(delegate: Container, vararg slots: SlotDescriptor): NamedItemHandler {
            return object : NamedItemHandler(delegate, *slots) {
                // Empty impl
            }
        }
    }

    private val slots = namedSlots
    private val ids: Object2IntOpenHashMap<String>

    init {
        val map = Object2IntOpenHashMap<String>()
        for (i in slots.indices) {
            map[slots[i].name] = i
        }
        ids = map
    }

    override fun getSlots(): Int {
        return slots.size
    }

    override fun getStackInSlot(slot: Int): ItemStack {
        return delegate.getItem(slot)
    }

    override fun extractItem(slot: Int, amount: Int, simulate: Boolean): ItemStack {
        if (simulate) {
            // Report what would be removed without touching the inventory
            val current = delegate.getItem(slot)
            if (current.m_41619_()) {
                return ItemStack.f_41583_
            }
            val copy = current.copy()
            // For example, asking for 10 from a stack of 4 reports 4, and asking for 3 reports 3.
            // The container's own stack is never modified on this path.
            copy.count = minOf(amount, copy.count)
            return copy
        }
        return InventoryUtils.decrStackSize(delegate, slot, amount)
    }

    override fun getSlotLimit(slot: Int): Int {
        // The descriptor's maxSize is reported here, but insertItem below does not consult it.
        return slots[slot].maxSize
    }

    override fun isItemValid(slot: Int, stack: ItemStack): Boolean {
        return delegate.canPlaceItem(slot, stack)
    }

    override fun insertItem(slot: Int, stack: ItemStack, simulate: Boolean): ItemStack {
        // The range covers only this one slot (its end is exclusive).
        val range = InventoryRange(delegate, slot, slot + 1)
        // remCount is what did not fit. For example, inserting 20 where only 15 fit leaves 5,
        // which is returned as a copy of the stack with count 5.
        val remCount = InventoryUtils.insertItem(range, stack, simulate)
        return if (remCount == 0) {
            ItemStack.f_41583_
        } else {
            // On partial insertion a copy of the caller's stack is returned, with its count set
            // to the remainder.
            val remainder = stack.copy()
            remainder.count = remCount
            remainder
        }
    }

    /**
     * Unknown names give EMPTY, 0 or false (insertItem hands the stack back) instead of reaching a
     * slot.
     */
    fun getStackInSlot(name: String): ItemStack {
        if (!ids.containsKey(name)) {
            return ItemStack.f_41583_
        }
        return getStackInSlot(ids.getInt(name))
    }

    fun extractItem(name: String, amount: Int, simulate: Boolean): ItemStack {
        if (!ids.containsKey(name)) {
            return ItemStack.f_41583_
        }
        return extractItem(ids.getInt(name), amount, simulate)
    }

    fun getSlotLimit(name: String): Int {
        if (!ids.containsKey(name)) {
            return 0
        }
        return getSlotLimit(ids.getInt(name))
    }

    fun isItemValid(name: String, stack: ItemStack): Boolean {
        if (!ids.containsKey(name)) {
            return false
        }
        return isItemValid(ids.getInt(name), stack)
    }

    fun insertItem(name: String, stack: ItemStack, simulate: Boolean): ItemStack {
        if (!ids.containsKey(name)) {
            // An unknown name returns the caller's own stack instance, not a copy.
            return stack
        }
        return insertItem(ids.getInt(name), stack, simulate)
    }

    /**
     * The name keys the ids map, and maxSize, which defaults to 64, is what getSlotLimit reports.
     */
    data class SlotDescriptor(val name: String, val maxSize: Int = 64)
}

/*
 * Tests handlers that reach item slots and fluid tanks by name instead of by index, using
 * in-memory fakes. Slots is an array-backed container. Tank is a capacity-limited counter that
 * reports water and drains nothing. The item handler wraps a two-slot container named "in" and
 * "out". Each fluid test builds its own handler over named tanks.
 */
package io.karma.scaffold.common.capability

import net.minecraft.world.Container
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.material.Fluid
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.IFluidTank
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class NamedHandlerTest {
    class Slots(size: Int) : Container {
        val items = Array(size) { ItemStack.f_41583_ }
        override fun getContainerSize() = items.size
        override fun getItem(slot: Int) = items[slot]
        override fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack }
    }

    class Tank(private val cap: Int) : IFluidTank {
        var amount = 0
        override fun getFluid() = FluidStack(water, amount)
        override fun getCapacity() = cap
        override fun isFluidValid(stack: FluidStack) = true
        /**
         * Takes at most the free space and adds it only on EXECUTE, so SIMULATE reports what would
         * fit without changing amount; with cap 300 and 500 offered it returns 300.
         */
        override fun fill(resource: FluidStack, action: FluidAction): Int {
            val n = minOf(cap - amount, resource.amount)
            if (action == FluidAction.EXECUTE) amount += n
            return n
        }
        override fun drain(maxDrain: Int, action: FluidAction) = FluidStack.EMPTY
        override fun drain(resource: FluidStack, action: FluidAction) = FluidStack.EMPTY
    }

    companion object {
        val water = Fluid()
        val stone = Item(Item.Properties())
    }

    /**
     * JUnit makes a new instance for each test method by default, so every test starts with empty
     * slots.
     */
    private val container = Slots(2)
    private val items = NamedItemHandler.of(container, NamedItemHandler.SlotDescriptor("in"), NamedItemHandler.SlotDescriptor("out", 16))

    @Test
    fun insertAndFillByName() {
        // "out" takes all ten, so the returned remainder is empty.
        assertTrue(items.insertItem("out", ItemStack(stone, 10), false).m_41619_())
        assertEquals(10, items.getStackInSlot("out").count)
        assertTrue(items.getStackInSlot("in").m_41619_())

        val first = Tank(300)
        val second = Tank(1000)
        val fluids = NamedFluidHandler.of("first" to first, "second" to second)
        // Fill goes through the tanks in the order given: the first takes its full 300 and the
        // second the remaining 200 of 500.
        assertEquals(500, fluids.fill(FluidStack(water, 500), FluidAction.EXECUTE))
        assertEquals(listOf(300, 200), listOf(first.amount, second.amount))
        assertEquals(200, fluids.getFluidInTank("second").amount)
    }

    @Test
    fun insertLeavesCallerStackAndSimulateLeavesSlot() {
        container.items[0] = ItemStack(stone, 60)
        val offered = ItemStack(stone, 10)
        // "in" already holds 60 and reaches 64 after taking 4, so 6 of the 10 come back.
        val rest = items.insertItem("in", offered, true)
        assertEquals(6, rest.count)
        // The simulated insert returns its own remainder, leaving both the offered stack and the
        // slot unchanged.
        assertEquals(10, offered.count)
        assertEquals(60, container.items[0].count)
        // The same offered stack, still at 10, is then inserted for real with the same remainder.
        assertEquals(6, items.insertItem("in", offered, false).count)
        assertEquals(64, container.items[0].count)
    }

    @Test
    fun unknownNamesReachNoSlot() {
        container.items[0] = ItemStack(stone, 5)
        val offered = ItemStack(stone, 3)
        // An unknown name returns the very stack offered, and each later query for it gives an
        // empty or zero answer.
        assertSame(offered, items.insertItem("nope", offered, false))
        assertTrue(items.getStackInSlot("nope").m_41619_())
        assertTrue(items.extractItem("nope", 5, false).m_41619_())
        assertEquals(0, items.getSlotLimit("nope"))
        assertFalse(items.isItemValid("nope", offered))
        // Slot "in" keeps its 5, so the unknown name did not fall back to any real slot.
        assertEquals(5, container.items[0].count)
    }

    @Test
    fun fillOffersNoMoreThanGiven() {
        val tanks = listOf(Tank(1000), Tank(1000))
        val fluids = NamedFluidHandler.of("a" to tanks[0], "b" to tanks[1])
        // The two tanks have room for 2000 in total, but only the 400 offered is reported, and
        // SIMULATE leaves both tanks empty.
        assertEquals(400, fluids.fill(FluidStack(water, 400), FluidAction.SIMULATE))
        assertEquals(listOf(0, 0), tanks.map { it.amount })
    }
}

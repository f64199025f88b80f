/*
 * Exposes an ordered array of named fluid tanks as one IFluidHandler. The init block maps each
 * name to its array index once. The name-based overloads look that index up and call the
 * index-based methods, giving FluidStack.EMPTY, 0 or false for unknown names. Index-based calls go
 * straight to the array, so an index outside 0 until getTanks() throws.
 */
package io.karma.scaffold.common.capability

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap
import kotlin.Pair
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.IFluidTank
import net.minecraftforge.fluids.capability.IFluidHandler

/**
 * Tank order matters: fill offers what is left to each tank in order and drain takes from the
 * first tank that yields fluid.
 */
abstract class NamedFluidHandler(vararg namedTanks: Pair<String, IFluidTank>) : IFluidHandler {
    companion object {
        /**
         * The class is abstract, so an anonymous subclass with no added members is returned.
         */
        fun of(vararg tanks: Pair<String, IFluidTank>): NamedFluidHandler {
            return object : NamedFluidHandler(*tanks) {
                // Empty impl
            }
        }
    }

    private val tanks = namedTanks
    private val ids: Object2IntOpenHashMap<String>

    init {
        val map = Object2IntOpenHashMap<String>()
        for (i in tanks.indices) {
            // With duplicate names the later index overwrites the earlier one, so the earlier tank
            // cannot be reached by name.
            map[tanks[i].first] = i
        }
        ids = map
    }

    override fun getTanks(): Int {
        return tanks.size
    }

    override fun getFluidInTank(tank: Int): FluidStack {
        return tanks[tank].second.fluid
    }

    override fun getTankCapacity(tank: Int): Int {
        return tanks[tank].second.capacity
    }

    override fun isFluidValid(tank: Int, stack: FluidStack): Boolean {
        return tanks[tank].second.isFluidValid(stack)
    }

    override fun fill(resource: FluidStack, action: IFluidHandler.FluidAction): Int {
        // What is left of the resource is offered to each tank in turn and the accepted amounts
        // are summed.
        var filled = 0
        for ((_, tank) in tanks) {
            // For example, filling 1000 into tanks that take 600 and 800 gives 600 to the first,
            // offers 400 to the second and returns 1000. Once filled reaches the amount, later
            // tanks are offered zero.
            filled += tank.fill(FluidStack(resource, resource.amount - filled), action)
        }
        return filled
    }

    override fun drain(resource: FluidStack, action: IFluidHandler.FluidAction): FluidStack {
        var result = FluidStack.EMPTY
        for ((_, tank) in tanks) {
            // Only one tank ever contributes: draining 500 when the first non-empty tank yields
            // 200 returns 200. If no tank yields anything, an empty result comes back, and with no
            // tanks it is FluidStack.EMPTY.
            result = tank.drain(resource, action)
            if (!result.isEmpty) {
                break
            }
        }
        return result
    }

    override fun drain(maxDrain: Int, action: IFluidHandler.FluidAction): FluidStack {
        var result = FluidStack.EMPTY
        for ((_, tank) in tanks) {
            result = tank.drain(maxDrain, action)
            if (!result.isEmpty) {
                break
            }
        }
        return result
    }

    fun getFluidInTank(name: String): FluidStack {
        if (!ids.containsKey(name)) {
            return FluidStack.EMPTY
        }
        return getFluidInTank(ids.getInt(name))
    }

    fun getTankCapacity(name: String): Int {
        if (!ids.containsKey(name)) {
            return 0
        }
        return getTankCapacity(ids.getInt(name))
    }

    fun isFluidValid(name: String, fluid: FluidStack): Boolean {
        if (!ids.containsKey(name)) {
            return false
        }
        return isFluidValid(ids.getInt(name), fluid)
    }
}

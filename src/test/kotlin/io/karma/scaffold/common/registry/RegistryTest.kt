/*
 * Loads a second mod, othermod, through Scaffold's Registry and checks the blocks, items and block
 * entity types it ends up with, along with the errors for bad @Attach setups. load() makes that
 * mod's container active, runs Scaffold.setupMod and lets the caller queue registrations. It then
 * posts the block, item and block entity type RegisterEvents on that mod's bus, so registrations
 * must happen inside the lambda. The shared "machine" block entity type, the attached MachineItem
 * and the default renderer are then checked for every othermod block.
 */
package io.karma.scaffold.common.registry

import host.Launcher
import io.karma.scaffold.client.render.RenderingRegistry
import io.karma.scaffold.client.render.block.DefaultBlockRenderer
import io.karma.scaffold.common.block.RenderIdProvidingBlock
import io.karma.scaffold.common.hooks.ScaffoldDeferredRegister
import io.karma.scaffold.common.internal.ScaffoldMod
import io.karma.scaffold.common.util.Scaffold
import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.Material
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegisterEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RegistryTest {
    /**
     * Per-tier registration prefixes each name with the lowercased constant, for example
     * basic_machine.
     */
    enum class Tier { BASIC, ADVANCED }

    /**
     * The type is looked up by id when the entity is constructed, so othermod:machine must already
     * be registered by then.
     */
    @SharedName("machine")
    class MachineEntity(pos: BlockPos, state: BlockState) :
        BlockEntity(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ResourceLocation("othermod", "machine")), pos, state)

    class MachineItem(block: Block) : BlockItem(block, Item.Properties())

    /**
     * Each Machine attaches the shared entity type and its own MachineItem, and implements
     * BlockEntitySupplier, which NoSupplier lacks.
     */
    @Attach(MachineEntity::class, MachineItem::class)
    class Machine(val tier: Tier) : Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)),
        BlockEntityType.BlockEntitySupplier<MachineEntity>, RenderIdProvidingBlock {
        override fun m_155267_(pos: BlockPos, state: BlockState) = MachineEntity(pos, state)
    }

    @Attach(MachineEntity::class)
    class NoSupplier : Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_))

    /**
     * Naming MachineItem twice is rejected, as errorPaths checks.
     */
    @Attach(MachineItem::class, MachineItem::class)
    class TwoItems : Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_))

    companion object {
        @BeforeAll
        @JvmStatic
        fun start() {
            Launcher.start(Dist.CLIENT)
        }

        /** Another mod as Forge loads it: set up while its container is active, then its registry events. */
        fun load(modId: String, register: () -> Unit) {
            val bus = ModLoadingContext.get().setActive(modId).eventBus
            Scaffold.setupMod()
            register()
            // Blocks are posted first because the attached items and the block entity type's valid
            // blocks refer to them.
            bus.post(RegisterEvent(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.BLOCKS))
            bus.post(RegisterEvent(ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS))
            bus.post(RegisterEvent(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES))
        }

        /**
         * Returns the m_135815_ names of the entries whose m_135782_ key has an m_135827_ equal to
         * modId.
         */
        fun ids(modId: String, registry: net.minecraftforge.registries.IForgeRegistry<*>) =
            registry.getEntries().map { it.key.m_135782_() }.filter { it.m_135827_() == modId }.map { it.m_135815_() }.toSet()
    }

    @Test
    fun anotherModRegistersThroughRegistry() {
        val seen = ArrayList<Pair<ResourceLocation?, Item>>()
        lateinit var machines: Map<Tier, net.minecraftforge.registries.RegistryObject<out Machine>>
        lateinit var gears: Map<Tier, net.minecraftforge.registries.RegistryObject<out Item>>
        load("othermod") {
            // registerBlocks makes one block per Tier constant and passes that constant to the
            // factory. registerBlock and registerItem make single entries.
            machines = Registry.registerBlocks("machine", Tier::class.java, Function { Machine(it) })
            Registry.registerBlock("frame", Supplier { Machine(Tier.BASIC) })
            Registry.registerItem("wrench") { Item(Item.Properties()) }
            gears = Registry.registerItems<Item, Tier>("gear") { Item(Item.Properties()) }
            val own = DeferredRegister.create(ForgeRegistries.ITEMS, "othermod")
            // DeferredRegister.create is expected to return a ScaffoldDeferredRegister, and its
            // callback records each registered key and item.
            @Suppress("UNCHECKED_CAST")
            (own as ScaffoldDeferredRegister<Item>).setRegisterCallback { registry, item -> seen += registry.getKey(item) to item }
            own.register("spanner") { Item(Item.Properties()) }
            own.register(ModLoadingContext.get().activeContainer.eventBus)
        }

        assertEquals(setOf("basic_machine", "advanced_machine", "frame"), ids("othermod", ForgeRegistries.BLOCKS))
        // Besides wrench, the two gears and spanner, the items include a MachineItem for each of
        // the three blocks.
        assertEquals(setOf("basic_machine", "advanced_machine", "frame", "wrench", "basic_gear", "advanced_gear", "spanner"),
            ids("othermod", ForgeRegistries.ITEMS))
        // Three blocks attach MachineEntity, but only one type, machine, is registered.
        assertEquals(setOf("machine"), ids("othermod", ForgeRegistries.BLOCK_ENTITY_TYPES))
        assertEquals(Tier.ADVANCED, machines.getValue(Tier.ADVANCED).get().tier)
        assertNotSame(gears.getValue(Tier.BASIC).get(), gears.getValue(Tier.ADVANCED).get())
        val spanner = ForgeRegistries.ITEMS.getValue(ResourceLocation("othermod", "spanner"))
        // The callback saw only spanner, the one item in its own register.
        assertEquals(listOf(ResourceLocation("othermod", "spanner") to spanner), seen)

        // @SharedName: one block entity type, valid for every block that attaches it
        val type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(ResourceLocation("othermod", "machine"))!!
        val blocks = ids("othermod", ForgeRegistries.BLOCKS).map { ForgeRegistries.BLOCKS.getValue(ResourceLocation("othermod", it)) }
        blocks.forEach {
            assertTrue(type.m_155262_(it.m_49966_()))
            assertTrue(type.m_155264_(BlockPos(0, 0, 0), it.m_49966_()) is MachineEntity)
            // Each block's item, found under the block's own id, is a MachineItem that holds that
            // block.
            assertSame(it, (ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(it)) as MachineItem).m_40614_())
            // Machine's render id resolves to DefaultBlockRenderer.
            assertSame(DefaultBlockRenderer, RenderingRegistry.findBlockRenderer(it))
        }
    }

    @Test
    fun errorPaths() {
        ModLoadingContext.get().setActive(ScaffoldMod.MOD_ID)
        // Setting up while Scaffold's own mod is active throws.
        assertThrows<RuntimeException> { Scaffold.setupMod() }
        val noSupplier = assertThrows<IllegalStateException> { load("nosupplier") { Registry.registerBlock("plain") { NoSupplier() } } }
        // The message names the block by its registered name, plain.
        assertEquals("Block plain must implement BlockEntitySupplier", noSupplier.message)
        val twoItems = assertThrows<IllegalStateException> { load("twoitems") { Registry.registerBlock("double") { TwoItems() } } }
        assertTrue(twoItems.message!!.startsWith("Cannot attach more than"))
    }
}

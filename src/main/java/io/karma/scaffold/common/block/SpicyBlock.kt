/*
 * Gives registered blocks a common base: the Forge block registry, a settable creative tab, effect
 * hooks, and a bridge from the loot call m_7381_ to a simpler getDrops hook. m_7381_ reads pos,
 * tool and fortune from the loot builder. It then adds a lambda under a name derived from the
 * registry name, which fills a fresh list through getDrops, and finally returns super's result.
 * Subclasses normally override only getDrops, whose default yields one stack of this block.
 */
package io.karma.scaffold.common.block

import io.karma.scaffold.common.datagen.TagProvider
import io.karma.scaffold.common.datagen.TranslationGenerator
import io.karma.scaffold.common.particle.ParticleHandler
import io.karma.scaffold.common.registry.RegistryEntry
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.EnchantmentHelper
import net.minecraft.world.item.enchantment.Enchantments
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

/**
 * Base block bound to the Forge block registry. Landing, running and destroy particles are
 * delegated to ParticleHandler, and drops are collected through getDrops.
 */
public abstract class SpicyBlock(properties: BlockBehaviour.Properties) : Block(properties), RegistryEntry<Block>,
    TranslationGenerator, TagProvider<Block>, TabProvidingBlock {

    /**
     * Fixes ForgeRegistries.BLOCKS as the registry for every subclass.
     */
    override val registry: IForgeRegistry<Block> = ForgeRegistries.BLOCKS

    /**
     * Starts null and is settable after construction through TabProvidingBlock.
     */
    override var creativeTab: CreativeModeTab? = null

    public override fun addLandingEffects(
        state1: BlockState,
        world: ServerLevel,
        pos: BlockPos,
        state2: BlockState,
        entity: LivingEntity,
        numberOfParticles: Int
    ): Boolean {
        // Both state arguments are unused, and the handler's boolean is returned unchanged, so it
        // alone decides the result.
        return ParticleHandler.handleLandingEffects(world, pos, entity, numberOfParticles)
    }

    public override fun addRunningEffects(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        entity: Entity
    ): Boolean {
        return ParticleHandler.handleRunningEffects(state, world, pos, entity)
    }

    /**
     * Only ParticleHandler.handleDestroyEffects runs here, and super is not called.
     */
    override fun m_142387_(world: Level, player: Player, pos: BlockPos, state: BlockState) {
        ParticleHandler.handleDestroyEffects(world, pos, state)
    }

    @Deprecated("Please use the provided alternative function getDrops(state: BlockState, world: ServerLevel, pos: BlockPos, rand: RandomSource, toolStack: ItemStack, fortune: Int, items: ArrayList<ItemStack>)")
    override fun m_7381_(
        state: BlockState,
        builder: LootContext.Builder
    ): List<ItemStack?> {
        // With no registry name there is nothing to build the entry name from, so an empty list is
        // returned and super is skipped.
        val name = registryName ?: return emptyList()
        // pos, toolStack and fortune are read once, before the lambda, and the lambda captures
        // them.
        val pos = BlockPos(builder.m_78970_(LootContextParams.f_81460_))
        val toolStack = builder.m_78970_(LootContextParams.f_81463_)
        // fortune is the level of Enchantments.f_44987_ on toolStack, as
        // EnchantmentHelper.getTagEnchantmentLevel reports it.
        val fortune = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.f_44987_, toolStack)
        // Example: if name.m_135815_() gives "ore", the entry keeps the same first part and gets
        // the path "ore_drops".
        builder.m_78979_(
            ResourceLocation(
                name.m_135827_(),
                "${name.m_135815_()}_drops"
            )
        ) { ctx, acceptor ->
            val drops = ArrayList<ItemStack>()
            // The world and random source come from ctx, while pos, toolStack and fortune are the
            // captured values. The list is created fresh on each invocation, so drops never carry
            // over between calls.
            getDrops(
                state,
                ctx.m_78952_(),
                pos,
                ctx.m_230907_(),
                toolStack,
                fortune,
                drops
            )
            // Every stack that getDrops added is passed, in order, to acceptor.
            drops.forEach { stack -> acceptor.accept(stack) }
        }
        // The list returned is super's, built from builder after the entry above was added to it.
        return super.m_7381_(state, builder)
    }

    /**
     * Override this to choose drops by filling items rather than returning a list. Call super to
     * keep the single stack of this block, or skip it to replace that default.
     */
    public open fun getDrops(
        state: BlockState,
        world: ServerLevel,
        pos: BlockPos,
        rand: RandomSource,
        toolStack: ItemStack,
        fortune: Int,
        items: ArrayList<ItemStack>
    ) {
        // Add this one as the default drop so you don't have to always specify this.
        // However, doing this will add a slight bit of overhead as we create an ItemStack but is okay for a default impl.
        items.add(ItemStack(this, 1))
    }
}

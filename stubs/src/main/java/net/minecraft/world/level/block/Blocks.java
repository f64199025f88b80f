// Stand-in for Minecraft 1.19.2 (no registry serves it): only what io.karma.scaffold calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_)); // air
    public static final Block f_50493_ = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76279_)); // dirt
}

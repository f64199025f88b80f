/*
 * Starts a dedicated server and checks that the same Scaffold content registers, that no models
 * bake, and that the client-only command replies with an error.
 */
package io.karma.scaffold.common.internal

import codechicken.lib.model.ModelRegistryHelper
import host.Launcher
import net.minecraft.client.resources.model.BakedModel
import net.minecraft.client.resources.model.ModelResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ScaffoldModServerTest {
    @Test
    fun dedicatedServerRegistersContentWithoutClientParts() {
        Launcher.start(Dist.DEDICATED_SERVER)
        assertEquals(ScaffoldModTest.blocks, ScaffoldModTest.content(ForgeRegistries.BLOCKS).keys)
        // 39 matches the client count: 20 items (18 block items plus debugger and
        // model_debug_item), 18 blocks and one block entity type.
        assertEquals(39, ScaffoldModTest.content(ForgeRegistries.ITEMS).size + ScaffoldModTest.content(ForgeRegistries.BLOCKS).size +
            ScaffoldModTest.content(ForgeRegistries.BLOCK_ENTITY_TYPES).size)
        assertTrue(HashMap<ModelResourceLocation, BakedModel>().also(ModelRegistryHelper::bakeInto).isEmpty())
        assertTrue(Launcher.execute("/scaffold toggleCTDebugging").startsWith("Error"))
    }
}

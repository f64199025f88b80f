package io.karma.scaffold.client.render.model

import codechicken.lib.vec.Cuboid6
import com.fasterxml.jackson.databind.JsonNode
import io.karma.scaffold.client.render.model.data.CuboidModelData
import io.karma.scaffold.common.internal.ScaffoldMod
import io.karma.scaffold.common.util.Scaffold
import io.karma.scaffold.common.util.JsonUtils
import java.io.InputStream
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.client.Minecraft
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Loads JSON models from assets/scaffold/<path>. A model is two files:
 * - `<path>.json`, the geometry: `{"type": "java_block", "parts": {"<part>": {"from": [x, y, z],
 *   "to": [x, y, z]}}}`, each part a cuboid; bounds are in 1/16 block for "java_block", in blocks
 *   for "free".
 * - `<path>.config.json`, the data: `{"variants": {"<variant>": {"<state key>": {"parts": {"<part>":
 *   {"<render type>": {"<side>[, <side>...]": {"texture": "ns:block/x", "color": "0xFFFFFFFF",
 *   "light": 240, "render": true, "occlude": false}}}}}}}}`. State keys are "" (default),
 *   "inventory" or "property=value[,...]"; render types are solid, cutout, cutout_mipped and
 *   translucent (each one a pass of the part); sides are direction names. A texture, color or light
 *   written "$name" comes from the provider of that name on the model.
 * A compound model has no geometry file: its config holds "type" and "parts" beside "variants".
 * A model without a config file has its geometry and no state data.
 */
@OnlyIn(Dist.CLIENT)
class ModelLoader {
    companion object {
        fun deriveModelLocation(location: ResourceLocation) =
            ResourceLocation(location.m_135827_(), "${location.m_135815_()}.json")

        fun deriveConfigLocation(location: ResourceLocation) =
            ResourceLocation(location.m_135827_(), "${location.m_135815_()}.config.json")

        private fun open(location: ResourceLocation): InputStream = Minecraft.m_91087_().m_91098_().m_215595_(location)
    }

    private val models = ConcurrentHashMap<ModelCandidate, CuboidModel>()

    /**
     * Loads the model at once; the handle gives [MissingModel] if it could not be loaded.
     */
    fun registerModel(path: String, variant: String = "default", init: Model.() -> Unit = {}): () -> Model {
        val location = ResourceLocation(ScaffoldMod.MOD_ID, path)
        val model = CuboidModel(location).apply(init)
        val loaded = try {
            val isCompound = runCatching { open(deriveModelLocation(location)).close() }.isFailure
            val candidate = ModelCandidate(this, location, isCompound, variant,
                if (isCompound) CompoundModelConsumer else RegisteredModelConsumer)
            models[candidate] = model
            if (isCompound) {
                open(deriveConfigLocation(location)).use { reloadCompoundModel(it, candidate) }
            } else {
                open(deriveModelLocation(location)).use { reloadModel(it, candidate) }
                runCatching { open(deriveConfigLocation(location)) }.getOrNull()?.use { reloadConfig(it, candidate) }
            }
            candidate.loadCallback(model)
            // ModelBlock registers no sprites of its own: the model's textures go into the block atlas here.
            Scaffold.get(ScaffoldMod.MOD_ID).spriteRegistry.addIIconRegister { registrar ->
                model.textures.forEach { registrar.registerSprite(it) {} }
            }
            if (ScaffoldMod.isDevEnv) {
                ModelReloadWatcher.init()
                ModelReloadWatcher.addModel(candidate, model)
            }
            model
        } catch (error: Exception) {
            ScaffoldMod.logger.error("Could not load model $location#$variant: $error")
            MissingModel
        }
        return { loaded }
    }

    fun reloadModel(stream: InputStream, candidate: ModelCandidate) {
        readParts(JsonUtils.read(stream), models[candidate]!!)
    }

    fun reloadConfig(stream: InputStream, candidate: ModelCandidate) {
        readConfig(JsonUtils.read(stream), models[candidate]!!, candidate.variantName)
    }

    fun reloadCompoundModel(stream: InputStream, candidate: ModelCandidate) {
        val node = JsonUtils.read<JsonNode>(stream)
        readParts(node, models[candidate]!!)
        readConfig(node, models[candidate]!!, candidate.variantName)
    }

    private fun readParts(node: JsonNode, model: CuboidModel) {
        val type = node.path("type").asText()
        val scale = when (ModelType.byInternalName(type)) {
            ModelType.JAVA -> 16.0
            ModelType.GENERIC -> 1.0
            null -> throw IllegalArgumentException("Unknown model type '$type'")
        }
        model.setGeometries(node.path("parts").fields().asSequence().map { (name, part) ->
            val from = part.path("from").map { it.asDouble() / scale }
            val to = part.path("to").map { it.asDouble() / scale }
            ModelPart.createCube(model, Cuboid6(from[0], from[1], from[2], to[0], to[1], to[2]), name)
        }.toList().toTypedArray())
    }

    private fun readConfig(node: JsonNode, model: CuboidModel, variant: String) {
        val states = node.path("variants").get(variant)
            ?: throw IllegalArgumentException("No variant '$variant' in ${model.location}")
        model.clearStates()
        for ((state, stateNode) in states.fields()) {
            val data = CuboidModelData()
            for ((part, partNode) in stateNode.path("parts").fields()) {
                for ((pass, passNode) in partNode.fields()) {
                    val type = ModelRenderType.byName(pass)
                        ?: throw IllegalArgumentException("Unknown render type '$pass'")
                    data.addTargetPass(part, type)
                    for ((sides, face) in passNode.fields()) {
                        JsonUtils.expandKeys(sides) { side ->
                            val direction = Direction.values().first { it.name.lowercase() == side }
                            readFace(face, model, data, part, type, direction)
                        }
                    }
                }
            }
            model.setStateData(state, data)
        }
    }

    private fun readFace(face: JsonNode, model: Model, data: CuboidModelData, part: String,
                         type: ModelRenderType, side: Direction) {
        fun <T> EnumMap<ModelRenderType, EnumMap<Direction, T>>.put(value: T) {
            getOrPut(type) { EnumMap(Direction::class.java) }[side] = value
        }
        face.get("texture")?.asText()?.let {
            TexturePartLookup(data)(part).put(when {
                it.startsWith("$") -> ProvidedTextureSupplier(model, it.substring(1))
                else -> ResourceLocation(it).let { location -> data.addTexture(location); LocationTextureSupplier(location) }
            })
        }
        face.get("color")?.let {
            ColorPartLookup(data)(part).put(when {
                it.asText().startsWith("$") -> ProvidedColorSupplier(model, it.asText().substring(1))
                else -> FixedColorSupplier(java.lang.Long.decode(it.asText()).toUInt())
            })
        }
        face.get("light")?.let {
            LightPartLookup(data)(part).put(when {
                it.asText().startsWith("$") -> ProvidedLightSupplier(model, it.asText().substring(1))
                else -> FixedLightSupplier(JsonUtils.parseInt(it))
            })
        }
        if (face.has("render") || face.has("occlude")) {
            FacePartLookup(data)(part).put(FaceState(face.path("render").asBoolean(true), face.path("occlude").asBoolean(false)))
        }
    }
}

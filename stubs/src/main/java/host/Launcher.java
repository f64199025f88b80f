// The host's part (what Forge's loader and the game's client do), which no registry serves: starts the mod named in
// META-INF/mods.toml as Forge does, then reads chat commands from stdin, or runs the data generator.
// Usage: host.Launcher [--server] [--data <output folder>]   (run with -javaagent:<stubs jar> so the mixins apply)
package host;

import codechicken.lib.model.ModelRegistryHelper;
import codechicken.lib.texture.SpriteRegistryHelper;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Drives one run of a mod from the command line. It starts the mod, prints what the mod
 * registered, and then either writes generated data or runs slash commands from stdin. start must
 * run before execute or frame, because it fills COMMANDS and overlays.
 */
public final class Launcher {
    /**
     * Empty until start runs on the client side and posts RegisterClientCommandsEvent with it.
     * Until then every execute call fails to parse.
     */
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    /**
     * Starts empty, so a frame before client start draws no overlays. start replaces it with the
     * overlays that handlers added to RegisterGuiOverlaysEvent.
     */
    private static Collection<IGuiOverlay> overlays = List.of();

    private Launcher() {}

    public static void main(final String[] args) throws Exception {
        // The finally block posts GameShuttingDownEvent even when run throws, so shutdown
        // listeners run on both normal and failed exits, before the exception leaves main.
        try {
            run(List.of(args));
        }
        finally {
            close();
        }
    }

    /** What the game does when it closes. */
    public static void close() {
        MinecraftForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    private static void run(final List<String> argList) throws Exception {
        final var args = argList.toArray(new String[0]);
        // indexOf gives -1 when --data is absent. If --data is the last argument, args[data + 1]
        // throws ArrayIndexOutOfBoundsException, and only after the mod has started.
        final var data = argList.indexOf("--data");
        // The side depends only on whether --server is present; any other argument is ignored.
        final var container = start(argList.contains("--server") ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        System.out.println("Started " + container.getModId() + " (" + FMLEnvironment.dist + ")");
        for(final var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            printRegistered(registry, container.getModId());
        }
        // Data mode wins over the command loop. It always asks for both client and server data,
        // even with --server.
        if(data >= 0) {
            gatherData(container, Path.of(args[data + 1]), true, true);
            System.out.println("Data written to " + args[data + 1]);
        }
        else if(FMLEnvironment.dist == Dist.CLIENT) {
            final var in = new BufferedReader(new InputStreamReader(System.in));
            // Reads until end of input. Lines not starting with "/" are skipped without output. On
            // the server side without --data, run returns right after printing the registrations.
            for(var line = in.readLine(); line != null; line = in.readLine()) {
                if(line.startsWith("/")) {
                    System.out.println(execute(line));
                }
            }
        }
    }

    /** Starts the mod as Forge does: constructs its @Mod class with its container active and posts the registry events. */
    public static ModContainer start(final Dist dist) throws Exception {
        // Set first, so every later read of FMLEnvironment.dist, including in the mod's
        // constructor and event handlers, sees the chosen side.
        FMLEnvironment.dist = dist;
        // mods.toml must be on the system class path; if it is absent, toml is null and the next
        // line throws NullPointerException.
        final var toml = ClassLoader.getSystemResource("META-INF/mods.toml");
        // Only the first match is used. For example, modId = "examplemod" yields group 1 =
        // examplemod.
        final var matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        if(!matcher.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        final var container = ModLoadingContext.get().setActive(matcher.group(1));
        // The toml sits at <root>/META-INF/mods.toml, so two getParent calls give the class root.
        // Path.of on a jar: URI throws FileSystemNotFoundException, so the classes must be in a
        // folder. The @Mod class needs a no-argument constructor.
        container.setMod(findModClass(Path.of(toml.toURI()).getParent().getParent(), container.getModId())
                .getDeclaredConstructor().newInstance());
        final var bus = container.getEventBus();
        // Posted on the mod's own bus in this order, so item handlers run after block registration
        // and block entity handlers run last.
        bus.post(new RegisterEvent(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.Keys.ITEMS, ForgeRegistries.ITEMS));
        bus.post(new RegisterEvent(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES));
        if(dist == Dist.CLIENT) {
            final var overlayEvent = new RegisterGuiOverlaysEvent();
            bus.post(overlayEvent);
            // Captured here because frame, called at the end of start and after every command,
            // draws exactly these overlays.
            overlays = overlayEvent.getOverlays().values();
            ((ReloadableResourceManager) Minecraft.m_91087_().m_91098_()).reload(); // the game's first resource load
            // Stitching comes after the resource reload and before model baking, matching the
            // order of the game's own load.
            stitchBlockAtlas();
            ModelRegistryHelper.bakeInto(Minecraft.m_91087_().getModelManager().models); // the end of model baking
            // Vanilla's bootstrap and entity renderers, for one entity type; its renderer draws nothing here.
            final var pig = new EntityType<Entity>((type, level) -> new Entity(type, level) {});
            // Registered under minecraft:pig.
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "pig"), pig);
            // The renderer map is keyed by the class of an entity that pig creates, so lookups for
            // pig entities find this renderer.
            Minecraft.m_91087_().m_91290_().renderers.put(pig.m_20615_(null).getClass(), new EntityRenderer<>() {});
            // Posted on the game bus, and only on the client side, which is why COMMANDS stays
            // empty for --server.
            MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS, new CommandBuildContext()));
            // The level is set before the player because LocalPlayer is built from it;
            // LevelEvent.Load is posted only after both exist.
            Minecraft.m_91087_().f_91073_ = new ClientLevel(null, null); // joins a world
            Minecraft.m_91087_().f_91074_ = new LocalPlayer(Minecraft.m_91087_().f_91073_);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load());
            // Runs the render calls queued during startup, so they happen before the first
            // command.
            frame();
        }
        return container;
    }

    /** Runs a chat command as the client does, then the render calls it queued; returns what to print. */
    public static String execute(final String line) {
        try {
            // substring(1) drops the leading slash, so "/foo bar" is parsed as "foo bar". Each
            // command gets a fresh CommandSourceStack. Only CommandSyntaxException is caught; any
            // other exception from the command propagates.
            final var result = COMMANDS.execute(line.substring(1), new CommandSourceStack());
            // The frame runs after the command, so render calls it queued run before its result is
            // returned.
            frame();
            return "-> " + result;
        }
        catch(CommandSyntaxException e) {
            return "Error: " + e.getMessage();
        }
    }

    /** One frame of the game: the queued render calls, the texture tick, then the render tick around drawing the overlays. */
    private static void frame() {
        RenderSystem.replayQueue();
        Minecraft.m_91087_().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS).tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0F));
        final var window = Minecraft.m_91087_().m_91268_();
        // Each overlay gets a fresh ForgeGui and PoseStack, so one overlay's transforms do not
        // carry into the next. Width and height come from the window at each frame.
        overlays.forEach(overlay -> overlay.render(new ForgeGui(), new PoseStack(), 0F, window.m_85441_(), window.m_85442_()));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0F));
    }

    /**
     * Texture stitching, as at each resource reload: the block atlas gets the sprites the mods register, each 16x16, side
     * by side in one row. Returns their names.
     */
    public static List<ResourceLocation> stitchBlockAtlas() {
        final var atlas = Minecraft.m_91087_().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS);
        // Copying the keys fixes their order, which sets each sprite's position. For example, with
        // 3 names the atlas is 48x16 and the sprites start at x = 0, 16 and 32. With no names the
        // atlas width is 0.
        final var names = List.copyOf(SpriteRegistryHelper.collectSprites(TextureAtlas.LOCATION_BLOCKS).keySet());
        // All sprites share the mip level read from the client options.
        final int mipLevel = Minecraft.m_91087_().f_91066_.m_232119_().m_231551_();
        final var sprites = new ArrayList<TextureAtlasSprite>();
        for(var i = 0; i < names.size(); i++) {
            sprites.add(new TextureAtlasSprite(atlas, new TextureAtlasSprite.Info(names.get(i), 16, 16), mipLevel,
                    16 * names.size(), 16, 16 * i, 0, new NativeImage(16, 16, true)));
        }
        atlas.reload(new TextureAtlas.Preparations(16 * names.size(), 16, sprites));
        // Called only after the atlas has reloaded with the new sprites, so listeners see them in
        // place.
        SpriteRegistryHelper.spritesReady(atlas);
        return names;
    }

    /** Forge's data run: posts GatherDataEvent on the mod bus and runs the generator into the folder. */
    public static void gatherData(final ModContainer container, final Path out, final boolean client, final boolean server)
            throws IOException {
        final var generator = new DataGenerator(out);
        // Handlers add their providers to the generator while the event is posted; run then writes
        // what they produced into the folder.
        container.getEventBus().post(new GatherDataEvent(container, generator, new ExistingFileHelper(), client, server));
        generator.run();
    }

    private static void printRegistered(final IForgeRegistry<?> registry, final String modId) {
        // Keeps only names whose namespace equals the mod id, sorted, each printed as "Registered
        // <registry path> <name>", for example "Registered <path> examplemod:foo".
        registry.getEntries().stream()
                .map(entry -> entry.getKey().m_135782_())
                .filter(name -> name.m_135827_().equals(modId))
                .sorted()
                .forEach(name -> System.out.println("Registered " + registry.getRegistryKey().m_135782_().m_135815_() + " " + name));
    }

    private static Class<?> findModClass(final Path root, final String modId) throws IOException, ClassNotFoundException {
        // try-with-resources closes the directory walk. The first matching class in walk order
        // wins.
        try(final var files = Files.walk(root)) {
            for(final var file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // A one-element array lets the anonymous visitors hand a result back, since they
                // cannot assign a local variable.
                final var found = new String[1];
                // SKIP_CODE reads only the class structure and annotations, not method bodies,
                // which is all this search needs.
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(final String descriptor, final boolean visible) {
                        if(!descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                            // Returning null makes ASM skip every annotation other than @Mod.
                            return null;
                        }
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(final String name, final Object value) {
                                // Any @Mod element whose value equals the id counts. The class
                                // name is the file's path relative to root, with separators turned
                                // into dots and the .class suffix removed.
                                if(modId.equals(value)) {
                                    found[0] = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                                }
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if(found[0] != null) {
                    return Class.forName(found[0]);
                }
            }
        }
        // Reached when no class under root has a matching @Mod.
        throw new ClassNotFoundException("No @Mod(\"" + modId + "\") under " + root);
    }
}

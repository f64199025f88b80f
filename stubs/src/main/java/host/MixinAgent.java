// The host's part (what Forge's loader does for Mixin), which no registry serves: a java agent that
// boots Mixin, applies the mixin configs named on the class path and hands every game and mod class
// through Mixin's transformer as it loads. Like Forge's loader, it refuses a class marked
// @OnlyIn(Dist.CLIENT) on a dedicated server.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class MixinAgent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /** The mixin configs of the mod, one per mixins package. */
    static final String[] CONFIGS = { "scaffold.common.mixins.json", "scaffold.client.mixins.json" };
    private static final String[] TRANSFORMED = { "net/minecraft", "net/minecraftforge", "codechicken/", "io/karma/" };

    private static IMixinTransformerFactory factory;
    private static IConsumer<MixinEnvironment.Phase> phaseConsumer;
    private static IMixinTransformer transformer;

    public static void premain(final String args, final Instrumentation inst) {
        MixinBootstrap.init();
        for(final var config : CONFIGS) {
            if(ClassLoader.getSystemResource(config) != null) {
                Mixins.addConfiguration(config);
            }
        }
        phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        transformer = factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(final ClassLoader loader, final String name, final Class<?> type,
                                    final ProtectionDomain domain, final byte[] bytes) {
                if(name == null || type != null || !transformed(name)) {
                    return null;
                }
                if(clientOnly(bytes) && FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
                    // The JVM drops a transformer's exception, so the refusal is a class file under
                    // another name, which it will not define for this one.
                    final var writer = new ClassWriter(0);
                    writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "Attempted to load class for invalid dist "
                        + FMLEnvironment.dist, null, "java/lang/Object", null);
                    return writer.toByteArray();
                }
                final var dotted = name.replace('/', '.');
                return transformer.transformClassBytes(dotted, dotted, bytes);
            }
        });
    }

    private static boolean clientOnly(final byte[] bytes) {
        final var node = new ClassNode();
        // Only the class's own annotation is read. Forge's loader also strips fields and methods
        // marked for the other dist, but here those load untouched.
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        return node.invisibleAnnotations != null && node.invisibleAnnotations.stream().anyMatch(annotation ->
            annotation.desc.equals("Lnet/minecraftforge/api/distmarker/OnlyIn;")
                && ((String[]) annotation.values.get(1))[1].equals(Dist.CLIENT.name()));
    }

    private static boolean transformed(final String name) {
        for(final var prefix : TRANSFORMED) {
            if(name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "ScaffoldHost";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void offer(final IMixinInternal internal) {
        if(internal instanceof IMixinTransformerFactory) {
            factory = (IMixinTransformerFactory) internal;
        }
        super.offer(internal);
    }

    @Override
    public void wire(final MixinEnvironment.Phase phase, final IConsumer<MixinEnvironment.Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }

    @Override
    protected ILogger createLogger(final String name) {
        return new LoggerAdapterConsole(name);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(final String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(final String name) throws ClassNotFoundException {
        return Class.forName(name, true, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(final String name, final boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(final String name, final boolean runTransformers, final int flags)
            throws ClassNotFoundException, IOException {
        // runTransformers is ignored, and so is which overload was called. The node always holds
        // the bytes as they sit on the class path, before any transformer. In Mixin's
        // bytecode-provider contract, that flag asks for transformed bytes.
        try(final var in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if(in == null) {
                throw new ClassNotFoundException(name);
            }
            final var node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, flags);
            return node;
        }
    }

    /** Mixin's global properties: a plain map. */
    public static final class Properties implements IGlobalPropertyService {
        private final Map<String, Key> keys = new HashMap<>();
        private final Map<Key, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {}

        @Override
        public IPropertyKey resolveKey(final String name) {
            return keys.computeIfAbsent(name, Key::new);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(final IPropertyKey key) {
            return (T) values.get(key);
        }

        @Override
        public void setProperty(final IPropertyKey key, final Object value) {
            values.put((Key) key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(final IPropertyKey key, final T defaultValue) {
            return (T) values.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(final IPropertyKey key, final String defaultValue) {
            final var value = values.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}

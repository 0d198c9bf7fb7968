/*
 * Stand-in for the Fabric mod loader, started as a Java agent (-javaagent:<jar>=client, server or
 * datagen). Before any game class loads it reads fabric.mod.json from the class path, hands its
 * mixin configs to the real Mixin library and weaves every class as it loads; launch and
 * runDataGeneration then create and call the entrypoints that fabric.mod.json lists.
 */
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class ModLoader {
    private static String mode = "client";
    private static JsonObject metadata;

    private ModLoader() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        if (args != null && !args.isEmpty()) {
            mode = args;
        }
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            metadata = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        MixinBootstrap.init();
        for (JsonElement config : metadata.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment()
                .setSide(isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();
        MixinExtrasBootstrap.init();
        service.enterDefaultPhase();

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable error) {
                    // The JVM ignores what a transformer throws, and an empty array, and would load
                    // the class unwoven; bytes that are no class file make its load fail instead.
                    System.err.println("Weaving " + name + " failed:");
                    error.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    /** client, server or datagen, as given to the agent. */
    public static String mode() {
        return mode;
    }

    public static boolean isClient() {
        return !mode.equals("server");
    }

    /** Creates and calls each main entrypoint and, on a client, each client one; returns them. */
    public static List<Object> launch() {
        List<Object> called = new ArrayList<>();
        for (ModInitializer initializer : entrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
            called.add(initializer);
        }
        if (isClient()) {
            for (ClientModInitializer initializer : entrypoints("client", ClientModInitializer.class)) {
                initializer.onInitializeClient();
                called.add(initializer);
            }
        }
        return called;
    }

    /** Calls each fabric-datagen entrypoint with one generator and returns the packs they made. */
    public static List<FabricDataGenerator.Pack> runDataGeneration() {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (DataGeneratorEntrypoint entrypoint : entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        return generator.getPacks();
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        JsonElement names = metadata.getAsJsonObject("entrypoints").get(key);
        if (names != null) {
            for (JsonElement name : names.getAsJsonArray()) {
                try {
                    instances.add(Class.forName(name.getAsString()).asSubclass(type)
                            .getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return instances;
    }
}

// ARouter's auto-register step, done for Maven as arouter-register does it for Gradle: finds the
// route index classes (ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*) among
// the compiled classes and writes into LogisticsCenter.loadRouterMap() one register(className)
// call for each, so LogisticsCenter.init takes its registerByPlugin path instead of scanning dex
// files (there are none under Robolectric).
// Run (JDK only): java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
//   --add-exports java.base/jdk.internal.org.objectweb.asm.tree=ALL-UNNAMED
//   build/ARouterRegister.java target/classes
import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.Opcodes;
import jdk.internal.org.objectweb.asm.tree.ClassNode;
import jdk.internal.org.objectweb.asm.tree.FieldInsnNode;
import jdk.internal.org.objectweb.asm.tree.InsnList;
import jdk.internal.org.objectweb.asm.tree.InsnNode;
import jdk.internal.org.objectweb.asm.tree.LdcInsnNode;
import jdk.internal.org.objectweb.asm.tree.MethodInsnNode;
import jdk.internal.org.objectweb.asm.tree.MethodNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Its header comment gives what it does and how to run it; main is its only method and keeps no
 * state between runs.
 */
public class ARouterRegister {
    /**
     * Internal (slash-separated) name of the class whose loadRouterMap body is rewritten; it is
     * also the owner named by the emitted field store and register calls.
     */
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    /**
     * Directory under the classes root that holds the index classes; it is listed one level deep
     * only.
     */
    static final String ROUTES = "com/alibaba/android/arouter/routes";
    /**
     * A file counts only when its name starts with one of these and has no further '$' after the
     * prefix, so "ARouter$$Root$$app.class" is taken and "ARouter$$Root$$app$1.class" is left out.
     */
    static final List<String> PREFIXES = Arrays.asList("ARouter$$Root$$", "ARouter$$Providers$$", "ARouter$$Interceptors$$");

    public static void main(String[] args) throws Exception {
        // args[0] is the compiled-classes root; calling with no argument throws
        // ArrayIndexOutOfBoundsException.
        Path classes = Path.of(args[0]);
        Path center = classes.resolve(CENTER + ".class");
        // Fails before reading or writing anything when LogisticsCenter.class is not under the
        // root.
        if (!Files.exists(center)) {
            throw new IllegalStateException("no " + center + " (arouter-api classes not unpacked)");
        }
        List<String> index = new ArrayList<>();
        Path routes = classes.resolve(ROUTES);
        // Without a routes directory the index stays empty, and loadRouterMap is still rewritten
        // to only store the flag and return.
        if (Files.isDirectory(routes)) {
            try (Stream<Path> files = Files.list(routes)) {
                // "ARouter$$Root$$app.class" becomes
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app": the 6 characters of
                // ".class" are cut and '/' turns into '.'. Sorting makes the call order
                // independent of directory listing order.
                files.map(p -> p.getFileName().toString())
                        .filter(n -> n.endsWith(".class") && PREFIXES.stream().anyMatch(x -> n.startsWith(x) && n.indexOf('$', x.length()) < 0))
                        .map(n -> (ROUTES + "/" + n.substring(0, n.length() - 6)).replace('/', '.'))
                        .sorted().forEach(index::add);
            }
        }
        byte[] before = Files.readAllBytes(center);
        ClassNode node = new ClassNode();
        new ClassReader(before).accept(node, 0);
        for (MethodNode m : node.methods) {
            // Every method with this name is rewritten, whatever its descriptor.
            if (!m.name.equals("loadRouterMap")) continue;
            InsnList code = new InsnList();
            // The new body pushes 0 and stores it into the static boolean registerByPlugin, then
            // pushes each index name and calls static register(String), then returns; two index
            // classes give 2 + 2×2 + 1 = 7 instructions.
            code.add(new InsnNode(Opcodes.ICONST_0));
            code.add(new FieldInsnNode(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z"));
            for (String name : index) {
                code.add(new LdcInsnNode(name));
                code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false));
            }
            code.add(new InsnNode(Opcodes.RETURN));
            m.instructions = code;
            // The old try/catch entries and local-variable table point at labels of the discarded
            // body, so they are removed with it.
            m.tryCatchBlocks.clear();
            m.localVariables = null;
        }
        // COMPUTE_MAXS recomputes max stack and locals for the new body; the new body has no
        // branches, so it needs no stack map frames.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        byte[] after = writer.toByteArray();
        // The file is written only when the new bytes differ from those read, so unchanged output
        // leaves it untouched.
        if (!Arrays.equals(before, after)) {
            Files.write(center, after);
        }
        System.out.println("[arouter-register] LogisticsCenter.loadRouterMap registers " + index.size() + " index classes");
    }
}

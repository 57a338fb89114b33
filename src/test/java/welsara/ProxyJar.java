package welsara;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

// For the proxy tests: packs the plug-in's classes and resources (target/classes, bungee.yml among them) into
// <folder>/plugins/WelsaRa.jar, where the stand-in proxy loads it through the API's PluginClassloader.
final class ProxyJar {
    static File pack(File folder) throws IOException {
        Path classes = Path.of("target", "classes");
        File jar = new File(folder, "plugins/WelsaRa.jar");
        jar.getParentFile().mkdirs();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(Files::isRegularFile).toList();
        }
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (Path file : files) {
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
        return jar;
    }
}

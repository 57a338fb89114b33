/*
 * Finds the class names stored in a jar file or a class directory, loads them by name, keeps those
 * that can be assigned to a given parent and can be instantiated, and creates them through a
 * constructor chosen by its parameter types. listClassNames feeds findSubclasses, which feeds
 * instantiateAll; loadClasses and instantiateSubclasses are entry points that fix the package or
 * the path. Each instance caches its last listing by path and package prefix, so repeated scans of
 * one location reuse a single list until caching is turned off. Messages come from a static string
 * table that the static initializer fills and decode expands on demand.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * Each instance keeps its own listing cache and flags, while all instances share the static string
 * table.
 */
final class ClassFinder
{
    /**
     * When true, listClassNames stores its last result and returns it again for the same path and
     * prefix; setCaching(false) also clears what is stored.
     */
    private transient boolean cacheEnabled = true;
    /**
     * When true, classes that fail to load in loadClasses and findSubclasses are skipped with no
     * output; when false, the class name and the whole cause chain go to standard error.
     */
    private transient boolean silent = true;
    /**
     * When true, each of the three scan methods prints its elapsed time in milliseconds to
     * standard output.
     */
    private transient boolean verbose = false;
    /**
     * When true, instantiateAll no longer requires the Included annotation; the Ignored and
     * Platform checks still apply.
     */
    private transient boolean ignoreAnnotations = false;
    
    /**
     * Together with cachedPackage, which holds the slash-separated prefix, this forms the key of
     * the cached listing; both are compared with equals on every call.
     */
    private transient String cachedPath;
    private transient String cachedPackage;
    private transient List cachedClasses;
    
    /**
     * Supplies the platform value that is compared with each class's Platform annotation; when it
     * is null, that check is skipped.
     */
    private final transient PlatformPlugin plugin;
    
    /**
     * Holds twelve encoded slots filled by the static initializer and read by decode.
     */
    private static final transient String[] encodedStrings;
    /**
     * Works as a lazy cache parallel to encodedStrings; a slot stays null until decode first
     * expands it and then holds the interned result.
     */
    private static final transient String[] decodedStrings;
    
    public ClassFinder(final PlatformPlugin plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns the filesystem path of the jar or directory the class was loaded from, taken from
     * the code source URL of its protection domain; a URL that is not a valid URI is printed and
     * turned into an AssertionError, so callers never see a checked exception.
     */
    public static final String getClassLocation(final Class clazz) {
        try {
            return clazz.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        }
        catch (URISyntaxException e) {
            e.printStackTrace();
            throw new AssertionError(decode(702, 26900));
        }
    }
    
    public final List findClassesInDirectory(final File path, final List classes, final String pkg) {
        // listFiles gives null when path is not a directory or can't be read; the passed list is
        // then returned unchanged.
        final File[] list = path.listFiles();
        if (list == null) {
            return classes;
        }
        File[] array;
        for (int length = (array = list).length, i = 0; i < length; ++i) {
            final File entry = array[i];
            // Directories recurse with the child's name added to the package; the path comparison
            // stops recursion into an entry that is the directory itself.
            if (entry.isDirectory() && !entry.getPath().equals(path.getPath())) {
                String subpkg;
                // At the top level the package is empty, so a child directory named a gets the
                // package a.
                if (pkg.equals("")) {
                    subpkg = entry.getName();
                }
                else {
                    subpkg = pkg + "" + entry.getName();
                }
                this.findClassesInDirectory(entry, classes, subpkg);
            }
            else {
                // Only file names that end with the suffix from the string table count as classes;
                // every other file is skipped.
                if (!entry.getName().endsWith(decode(700, -11785))) {
                    continue;
                }
                final String name = entry.getName();
                // The last six characters are dropped, and the rest is joined to the package and
                // added to the shared list that the caller passed in.
                final String classname = name.substring(0, name.length() - 6);
                classes.add(pkg + "" + classname);
            }
        }
        return classes;
    }
    
    /**
     * Lists the class names under from, which is read either as a jar file or as a class
     * directory, and returns them as strings.
     */
    public final List listClassNames(final String from, final String pkg) {
        final long startTime = System.nanoTime();
        // Jar entries use slashes, so the package a.b becomes the prefix a/b, which is used both
        // for the startsWith test and as the cache key.
        final String prefix = pkg.replace('.', '/');
        // A cache hit needs caching on, a stored list, and the same path and prefix; the stored
        // list object itself is returned, so a caller that changes it also changes later results.
        if (this.cacheEnabled && this.cachedClasses != null && prefix.equals(this.cachedPackage) && from.equals(this.cachedPath)) {
            return this.cachedClasses;
        }
        List list = new ArrayList();
        final File file = new File(from);
        JarInputStream jarStream = null;
        try {
            // Any path that isn't a directory is opened as a jar; if the file is missing,
            // FileInputStream throws into the catch below and the result is an empty list.
            if (!file.isDirectory()) {
                jarStream = new JarInputStream(new FileInputStream(file));
                JarEntry entry;
                while ((entry = jarStream.getNextJarEntry()) != null) {
                    final String name = entry.getName();
                    // An entry counts when it lies under the prefix and ends with the suffix; an
                    // empty prefix matches every entry.
                    if (name.startsWith(prefix) && name.endsWith(decode(700, -11785))) {
                        // Slashes become dots and the trailing six characters are cut, so an entry
                        // a/b/C followed by the suffix yields a.b.C.
                        final String classname = name.replace('/', '.');
                        list.add(classname.substring(0, classname.length() - 6));
                    }
                }
            }
            else {
                // The directory branch walks from the root with an empty package and doesn't use
                // the prefix, so it lists every class below from.
                list = this.findClassesInDirectory(file, list, "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // jarStream is null when opening failed or the directory branch ran, so only a stream
            // that was actually opened is closed.
            if (jarStream != null) {
                try {
                    jarStream.close();
                }
                catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The result is cached even when it is empty, or partial after an error.
        if (this.cacheEnabled) {
            this.cachedPath = from;
            this.cachedPackage = prefix;
            this.cachedClasses = list;
        }
        if (this.verbose) {
            // Nanoseconds divided twice by 1000 give milliseconds: 2,500,000 ns becomes 2.5 before
            // NumberFormats formats it.
            final double time = (System.nanoTime() - startTime) / 1000.0 / 1000.0;
            System.out.println(decode(696, 19611) + NumberFormats.formatPrimary(time) + decode(698, 15157));
        }
        return list;
    }
    
    public final void loadClasses(final String path) {
        // An empty package asks for every class under path; the listing goes through the same
        // cache that findSubclasses uses.
        final List classes = this.listClassNames(path, "");
        for (final String classname : (List<String>) classes) {
            try {
                // Class.forName also initializes the class, so static initializers run here; the
                // catch takes any Throwable, so a linkage or initializer error skips that class
                // instead of ending the loop.
                Class.forName(classname);
            }
            catch (Throwable e) {
                // With silent set, failures are dropped; otherwise the class name and its full
                // cause chain go to standard error.
                if (this.silent) {
                    continue;
                }
                System.err.print(decode(701, 24172) + classname);
                System.err.println(stackTraceToString(e));
            }
        }
    }
    
    /**
     * Returns the Class objects under path and pkg that can be assigned to parent and can be
     * instantiated, timing the scan when verbose is set.
     */
    public final List findSubclasses(final String path, final String pkg, final Class parent) {
        final long startTime = System.nanoTime();
        final List subclasses = new ArrayList();
        final List classes = this.listClassNames(path, pkg);
        for (final String classname : (List<String>) classes) {
            try {
                final Class c = Class.forName(classname);
                final int mod = c.getModifiers();
                // Keeps only concrete types: a class that can't be assigned to parent or is marked
                // abstract is dropped, interfaces are dropped, and parent itself is excluded even
                // when it is concrete.
                if (!parent.isAssignableFrom(c) || Modifier.isAbstract(mod)) {
                    continue;
                }
                if (Modifier.isInterface(mod)) {
                    continue;
                }
                if (c == parent) {
                    continue;
                }
                subclasses.add(c);
            }
            catch (Throwable e) {
                if (this.silent) {
                    continue;
                }
                System.err.print(decode(701, 24172) + classname);
                System.err.println(stackTraceToString(e));
            }
        }
        if (this.verbose) {
            final double time = (System.nanoTime() - startTime) / 1000.0 / 1000.0;
            System.out.println(decode(690, -14960) + NumberFormats.formatPrimary(time) + decode(698, 15157));
        }
        return subclasses;
    }
    
    /**
     * Scans the jar or directory that holds parent, with an empty package, so every class stored
     * there is considered.
     */
    public final List instantiateSubclasses(final Class parent, final Class[] constructorSignature, final Object... constructorArgs) {
        return this.instantiateAll(getClassLocation(parent), "", parent, constructorSignature, constructorArgs);
    }
    
    public final List instantiateAll(final String path, final String pkg, final Class parent, final Class[] constructorSignature, final Object... constructorArgs) {
        // The plugin and the annotation flag are read once into locals, so they hold the same
        // values for the whole loop.
        final PlatformPlugin p = this.plugin;
        final boolean ignoreAnnotations = this.ignoreAnnotations;
        // Guard.isValid is asked once; when it returns false the loop returns at its first class,
        // so the result is empty even though the subclass scan has already run.
        final boolean valid = Guard.isValid();
        final long startTime = System.nanoTime();
        final List classes = this.findSubclasses(path, pkg, parent);
        final List objects = new ArrayList();
        Constructor c = null;
        for (final Class clazz : (List<Class>) classes) {
            if (!valid) {
                return objects;
            }
            // Ignored takes precedence over everything: a class with it is never instantiated,
            // even when annotations are ignored.
            if (clazz.getAnnotation(Ignored.class) != null) {
                continue;
            }
            // unless annotations are ignored, only classes marked as included are instantiated
            if (!ignoreAnnotations && clazz.getAnnotation(Included.class) == null) {
                continue;
            }
            final Annotation annotation = clazz.getAnnotation(Platform.class);
            final Platform m = (Platform)annotation;
            // a marked class is only instantiated when its value matches the current mode
            if (m != null && p != null && m.value() != p.getPlatform()) {
                continue;
            }
            try {
                try {
                    // Tries first the constructor the class itself declares with exactly these
                    // parameter types, whatever its visibility, and opens a non-public one with
                    // setAccessible so newInstance can call it.
                    c = clazz.getDeclaredConstructor(constructorSignature);
                    if (!Modifier.isPublic(c.getModifiers())) {
                        c.setAccessible(true);
                    }
                }
                catch (Throwable e2) {
                    // On failure, falls back to getConstructor, which finds only public
                    // constructors; if that also throws, the outer catch reports the class and the
                    // loop moves on.
                    c = clazz.getConstructor(constructorSignature);
                }
                if (c == null) {
                    throw new NoSuchMethodException(decode(697, -19832) + clazz.getName() + decode(689, -32760) + Arrays.toString(constructorSignature));
                }
                // constructorArgs must match constructorSignature in count and type; a mismatch,
                // or a constructor that throws, is reported in the same way as a missing
                // constructor.
                objects.add(c.newInstance(constructorArgs));
            }
            catch (Throwable e) {
                // The report names the class and, when c is non-null, its parameter types;
                // otherwise params stays null.
                String params = null;
                if (c != null) {
                    params = Arrays.toString(c.getParameterTypes());
                }
                System.err.println(clazz.getName() + decode(699, -25172) + params);
                e.printStackTrace();
            }
        }
        if (this.verbose) {
            final double time = (System.nanoTime() - startTime) / 1000.0 / 1000.0;
            System.out.println(decode(688, -16260) + NumberFormats.formatPrimary(time) + decode(698, 15157));
        }
        return objects;
    }
    
    public final void setCaching(final boolean flag) {
        // Turning caching off also drops the stored listing, so turning it back on starts with a
        // fresh scan.
        this.cacheEnabled = flag;
        if (!flag) {
            this.cachedPath = null;
            this.cachedPackage = null;
            this.cachedClasses = null;
        }
    }
    
    /**
     * Turns a throwable and its cause chain into a single string for the error output of the load
     * loops.
     */
    private static final String stackTraceToString(final Throwable e) {
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            // The PrintWriter in printCauseChain closes this writer as well, but toString still
            // returns everything that was written.
            printCauseChain(e, writer);
            return writer.toString();
        }
        finally {
            if (writer != null) {
                try {
                    writer.close();
                }
                catch (IOException e2) {
                    // closing a StringWriter has no effect
                }
            }
        }
    }
    
    /**
     * Writes each throwable in the chain, then its stack frames one per line, each with a prefix
     * from the table, then follows getCause and writes a separator before every cause.
     */
    private static final void printCauseChain(Throwable e, final StringWriter writer) {
        PrintWriter printer = null;
        try {
            printer = new PrintWriter(writer);
            while (e != null) {
                printer.println(e);
                final StackTraceElement[] trace = e.getStackTrace();
                StackTraceElement[] array;
                for (int length = (array = trace).length, i = 0; i < length; ++i) {
                    final StackTraceElement line = array[i];
                    printer.println(decode(703, 20922) + line);
                }
                // The loop ends when getCause gives null; a chain of three throwables produces two
                // separators.
                e = e.getCause();
                if (e != null) {
                    printer.print(decode(691, 25078));
                }
            }
        }
        finally {
            if (printer != null) {
                printer.close();
            }
        }
    }
    
    // decodes and caches one entry of the string table
    private static final String decode(final int id, final int key) {
        // XOR with 0x2bb (699) maps the ids used in this class onto slots 0 to 11: 700 gives 7,
        // 688 gives 11 and 699 gives 0.
        final int index = (id ^ 0x2bb) & 0xffff;
        // An unset or empty slot yields an empty string and leaves the cache untouched.
        if (encodedStrings[index] == null || encodedStrings[index].isEmpty()) return "";
        // Only the first call for a slot expands its text; later calls return the cached interned
        // string.
        if (decodedStrings[index] == null) {
            final char[] chars = encodedStrings[index].toCharArray();
            final int seed;
            // The low byte of the first encoded character picks a seed from this fixed table; byte
            // values 0 to 254 have their own cases and 255 uses the default.
            switch (chars[0] & 0xff) {
                case 0: seed = 207; break;
                case 1: seed = 103; break;
                case 2: seed = 90; break;
                case 3: seed = 224; break;
                case 4: seed = 33; break;
                case 5: seed = 89; break;
                case 6: seed = 138; break;
                case 7: seed = 81; break;
                case 8: seed = 116; break;
                case 9: seed = 217; break;
                case 10: seed = 30; break;
                case 11: seed = 22; break;
                case 12: seed = 125; break;
                case 13: seed = 28; break;
                case 14: seed = 109; break;
                case 15: seed = 164; break;
                case 16: seed = 4; break;
                case 17: seed = 163; break;
                case 18: seed = 93; break;
                case 19: seed = 169; break;
                case 20: seed = 50; break;
                case 21: seed = 55; break;
                case 22: seed = 51; break;
                case 23: seed = 196; break;
                case 24: seed = 45; break;
                case 25: seed = 95; break;
                case 26: seed = 236; break;
                case 27: seed = 91; break;
                case 28: seed = 82; break;
                case 29: seed = 151; break;
                case 30: seed = 235; break;
                case 31: seed = 13; break;
                case 32: seed = 17; break;
                case 33: seed = 88; break;
                case 34: seed = 171; break;
                case 35: seed = 106; break;
                case 36: seed = 102; break;
                case 37: seed = 184; break;
                case 38: seed = 200; break;
                case 39: seed = 78; break;
                case 40: seed = 83; break;
                case 41: seed = 251; break;
                case 42: seed = 254; break;
                case 43: seed = 143; break;
                case 44: seed = 232; break;
                case 45: seed = 19; break;
                case 46: seed = 225; break;
                case 47: seed = 255; break;
                case 48: seed = 115; break;
                case 49: seed = 136; break;
                case 50: seed = 65; break;
                case 51: seed = 249; break;
                case 52: seed = 167; break;
                case 53: seed = 228; break;
                case 54: seed = 54; break;
                case 55: seed = 66; break;
                case 56: seed = 9; break;
                case 57: seed = 177; break;
                case 58: seed = 39; break;
                case 59: seed = 150; break;
                case 60: seed = 16; break;
                case 61: seed = 172; break;
                case 62: seed = 75; break;
                case 63: seed = 157; break;
                case 64: seed = 194; break;
                case 65: seed = 94; break;
                case 66: seed = 126; break;
                case 67: seed = 85; break;
                case 68: seed = 159; break;
                case 69: seed = 253; break;
                case 70: seed = 147; break;
                case 71: seed = 149; break;
                case 72: seed = 187; break;
                case 73: seed = 211; break;
                case 74: seed = 128; break;
                case 75: seed = 239; break;
                case 76: seed = 142; break;
                case 77: seed = 118; break;
                case 78: seed = 245; break;
                case 79: seed = 226; break;
                case 80: seed = 210; break;
                case 81: seed = 220; break;
                case 82: seed = 6; break;
                case 83: seed = 57; break;
                case 84: seed = 52; break;
                case 85: seed = 8; break;
                case 86: seed = 141; break;
                case 87: seed = 182; break;
                case 88: seed = 234; break;
                case 89: seed = 98; break;
                case 90: seed = 73; break;
                case 91: seed = 218; break;
                case 92: seed = 63; break;
                case 93: seed = 165; break;
                case 94: seed = 26; break;
                case 95: seed = 71; break;
                case 96: seed = 212; break;
                case 97: seed = 203; break;
                case 98: seed = 193; break;
                case 99: seed = 23; break;
                case 100: seed = 124; break;
                case 101: seed = 156; break;
                case 102: seed = 198; break;
                case 103: seed = 155; break;
                case 104: seed = 247; break;
                case 105: seed = 134; break;
                case 106: seed = 84; break;
                case 107: seed = 14; break;
                case 108: seed = 240; break;
                case 109: seed = 105; break;
                case 110: seed = 86; break;
                case 111: seed = 204; break;
                case 112: seed = 227; break;
                case 113: seed = 233; break;
                case 114: seed = 209; break;
                case 115: seed = 139; break;
                case 116: seed = 34; break;
                case 117: seed = 47; break;
                case 118: seed = 18; break;
                case 119: seed = 5; break;
                case 120: seed = 174; break;
                case 121: seed = 31; break;
                case 122: seed = 87; break;
                case 123: seed = 1; break;
                case 124: seed = 237; break;
                case 125: seed = 121; break;
                case 126: seed = 137; break;
                case 127: seed = 132; break;
                case 128: seed = 62; break;
                case 129: seed = 185; break;
                case 130: seed = 29; break;
                case 131: seed = 120; break;
                case 132: seed = 0; break;
                case 133: seed = 67; break;
                case 134: seed = 129; break;
                case 135: seed = 46; break;
                case 136: seed = 79; break;
                case 137: seed = 197; break;
                case 138: seed = 80; break;
                case 139: seed = 41; break;
                case 140: seed = 64; break;
                case 141: seed = 72; break;
                case 142: seed = 69; break;
                case 143: seed = 186; break;
                case 144: seed = 101; break;
                case 145: seed = 100; break;
                case 146: seed = 160; break;
                case 147: seed = 58; break;
                case 148: seed = 175; break;
                case 149: seed = 202; break;
                case 150: seed = 111; break;
                case 151: seed = 162; break;
                case 152: seed = 25; break;
                case 153: seed = 222; break;
                case 154: seed = 123; break;
                case 155: seed = 208; break;
                case 156: seed = 201; break;
                case 157: seed = 242; break;
                case 158: seed = 96; break;
                case 159: seed = 178; break;
                case 160: seed = 122; break;
                case 161: seed = 133; break;
                case 162: seed = 231; break;
                case 163: seed = 92; break;
                case 164: seed = 246; break;
                case 165: seed = 135; break;
                case 166: seed = 144; break;
                case 167: seed = 49; break;
                case 168: seed = 76; break;
                case 169: seed = 35; break;
                case 170: seed = 248; break;
                case 171: seed = 241; break;
                case 172: seed = 215; break;
                case 173: seed = 113; break;
                case 174: seed = 119; break;
                case 175: seed = 20; break;
                case 176: seed = 148; break;
                case 177: seed = 74; break;
                case 178: seed = 221; break;
                case 179: seed = 12; break;
                case 180: seed = 250; break;
                case 181: seed = 146; break;
                case 182: seed = 42; break;
                case 183: seed = 131; break;
                case 184: seed = 189; break;
                case 185: seed = 216; break;
                case 186: seed = 43; break;
                case 187: seed = 219; break;
                case 188: seed = 11; break;
                case 189: seed = 140; break;
                case 190: seed = 15; break;
                case 191: seed = 130; break;
                case 192: seed = 170; break;
                case 193: seed = 183; break;
                case 194: seed = 108; break;
                case 195: seed = 190; break;
                case 196: seed = 192; break;
                case 197: seed = 214; break;
                case 198: seed = 158; break;
                case 199: seed = 145; break;
                case 200: seed = 238; break;
                case 201: seed = 59; break;
                case 202: seed = 114; break;
                case 203: seed = 3; break;
                case 204: seed = 27; break;
                case 205: seed = 112; break;
                case 206: seed = 24; break;
                case 207: seed = 97; break;
                case 208: seed = 168; break;
                case 209: seed = 154; break;
                case 210: seed = 173; break;
                case 211: seed = 53; break;
                case 212: seed = 32; break;
                case 213: seed = 223; break;
                case 214: seed = 70; break;
                case 215: seed = 77; break;
                case 216: seed = 36; break;
                case 217: seed = 180; break;
                case 218: seed = 107; break;
                case 219: seed = 2; break;
                case 220: seed = 21; break;
                case 221: seed = 38; break;
                case 222: seed = 68; break;
                case 223: seed = 161; break;
                case 224: seed = 117; break;
                case 225: seed = 229; break;
                case 226: seed = 99; break;
                case 227: seed = 110; break;
                case 228: seed = 188; break;
                case 229: seed = 176; break;
                case 230: seed = 199; break;
                case 231: seed = 44; break;
                case 232: seed = 40; break;
                case 233: seed = 153; break;
                case 234: seed = 252; break;
                case 235: seed = 10; break;
                case 236: seed = 56; break;
                case 237: seed = 127; break;
                case 238: seed = 205; break;
                case 239: seed = 48; break;
                case 240: seed = 244; break;
                case 241: seed = 181; break;
                case 242: seed = 61; break;
                case 243: seed = 195; break;
                case 244: seed = 206; break;
                case 245: seed = 7; break;
                case 246: seed = 152; break;
                case 247: seed = 191; break;
                case 248: seed = 230; break;
                case 249: seed = 60; break;
                case 250: seed = 243; break;
                case 251: seed = 179; break;
                case 252: seed = 166; break;
                case 253: seed = 213; break;
                case 254: seed = 104; break;
                default: seed = 37; break;
            }
            // Even positions start from the key's low byte minus the seed, odd positions from its
            // second byte minus the seed, both wrapped into 0 to 255: key 26900 is 0x6914, so with
            // seed 33 (first byte 4) the even mask is 20 - 33 + 256 = 243 and the odd mask is 105
            // - 33 = 72.
            int evenMask = (key & 0xff) - seed;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((key & 0xffff) >>> 8) - seed;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Each character is XORed with its mask; the mask is then rotated right by three bits
            // within a byte and XORed with the resulting character, so even and odd positions form
            // two independent chains, and a mask of 1 rotates to 32.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                }
                else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning lets equal results share one String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
    
    static {
        // Twelve slots match decodedStrings and the index range that decode produces.
        final String[] strings = new String[12];
        int count = 0;
        String data = "";
        int length = data.length();
        // A block is a run of chunks: the first chunk's length is fixed here, and every later
        // chunk's length is the character just before it.
        char chunkLength = '\u001f';
        int pos = -1;
        int key = 109;
        boolean secondBlock = false;
        // When the first block has data, the loop processes that block and then the second one.
        if (length > 0) while (true) {
            // ++pos moves from -1 to 0 at the start, or past the length character later on, so
            // each chunk begins right after its length.
            final String chunk = data.substring(++pos, pos + chunkLength);
            final char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                // The masks repeat every seven positions within a chunk and are combined with the
                // block key: position 0 in the first block uses 109 ^ 155 = 246.
                switch (index % 7) {
                    case 0:
                        mask = 155;
                        break;
                    case 1:
                        mask = 246;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 82;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 116;
                        break;
                    default:
                        mask = 198;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Chunks fill the slots in order across both blocks; count is not reset for the second
            // block.
            strings[count++] = new String(chars).intern();
            // pos now points at the next length character; if it lies inside the data, that
            // character sets the length of the next chunk.
            if ((pos += chunkLength) < length) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // After the last chunk of the first block, the state is reset for the second block;
            // after the second block, the loop stops.
            if (secondBlock) {
                break;
            }
            // the second block of the string table uses its own key
            data = "";
            length = data.length();
            chunkLength = '\f';
            pos = -1;
            key = 120;
            secondBlock = true;
        }
        // The arrays are assigned once the initializer finishes, and from then on decode reads
        // both of them.
        encodedStrings = strings;
        decodedStrings = new String[12];
    }
}

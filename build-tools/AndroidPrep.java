/*
 * AndroidPrep: build helper that prepares Android AAR dependencies for a plain Maven +
 * Robolectric build with Debian's aapt (aapt1). JDK 17 only, run with the source launcher:
 *
 *   java build-tools/AndroidPrep.java aars <aarFilesDir> <outDir> <classesDir>
 *       unzip every AAR, patch its res/ for aapt1, merge classes.jar + libs/*.jar into
 *       classesDir (jetified), and write aapt-res-args.txt, res-dirs.txt, packages.txt
 *       (R packages needing --extra-packages), packages-all.txt, merged-files.txt, .stamp
 *   java build-tools/AndroidPrep.java jetify-jar <in.jar> <out.jar>
 *       copy a jar, rewriting android.support class names to androidx in its .class files
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every log line printed by the helper starts with this prefix, so its output can be told apart in
 * a mixed build log.
 */
public class AndroidPrep {

    static final String TAG = "AndroidPrep: ";

    /** Support-library -> androidx class names (slash form); keys ending in '/' are prefixes. */
    static final Map<String, String> JETIFY = new LinkedHashMap<>();
    static {
        // The pairs are written in dotted form and converted to slash form below. LinkedHashMap
        // keeps this order, and jetifyName scans it in this order for prefix keys.
        String[][] m = {
            {"android.support.annotation.", "androidx.annotation."},
            {"android.support.v4.app.ActivityCompat", "androidx.core.app.ActivityCompat"},
            {"android.support.v4.app.ActivityOptionsCompat", "androidx.core.app.ActivityOptionsCompat"},
            {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
            {"android.support.v4.app.FragmentActivity", "androidx.fragment.app.FragmentActivity"},
            {"android.support.v4.app.FragmentManager", "androidx.fragment.app.FragmentManager"},
            {"android.support.v4.app.FragmentTransaction", "androidx.fragment.app.FragmentTransaction"},
            {"android.support.v4.app.NotificationCompat", "androidx.core.app.NotificationCompat"},
            {"android.support.v4.content.ContextCompat", "androidx.core.content.ContextCompat"},
            {"android.support.v4.content.FileProvider", "androidx.core.content.FileProvider"},
            {"android.support.v4.view.ViewPager", "androidx.viewpager.widget.ViewPager"},
            {"android.support.v4.view.ViewCompat", "androidx.core.view.ViewCompat"},
            {"android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView"},
            {"android.support.v7.app.AppCompatActivity", "androidx.appcompat.app.AppCompatActivity"},
            {"android.support.v4.util.ArrayMap", "androidx.collection.ArrayMap"},
        };
        // Converting the dots also turns the trailing '.' of a prefix into '/'. For example,
        // "android.support.annotation." becomes the prefix key "android/support/annotation/".
        for (String[] e : m) JETIFY.put(e[0].replace('.', '/'), e[1].replace('.', '/'));
    }

    /** One pattern per separator ('/' and '.'); a full class name must end at a non-identifier char. */
    static final Pattern[] JETIFY_PATTERNS = Stream.of('/', '.').map(sep -> Pattern.compile(
            JETIFY.keySet().stream()
                .sorted(Comparator.comparingInt(String::length).reversed())
                .map(k -> Pattern.quote(k.replace('/', sep)) + (k.endsWith("/") ? "" : "(?![A-Za-z0-9_])"))
                .collect(Collectors.joining("|"))))
        .toArray(Pattern[]::new);

    /**
     * Only the two command forms are accepted. Any other argument count or verb prints usage and
     * exits with status 2.
     */
    public static void main(String[] args) throws IOException {
        if (args.length == 4 && args[0].equals("aars")) {
            aars(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        } else if (args.length == 3 && args[0].equals("jetify-jar")) {
            jetifyJar(Paths.get(args[1]), Paths.get(args[2]));
        } else {
            System.err.println("usage: AndroidPrep aars <aarFilesDir> <outDir> <classesDir>\n"
                + "       AndroidPrep jetify-jar <in.jar> <out.jar>");
            System.exit(2);
        }
    }

    // ---------------------------------------------------------------- aars

    static void aars(Path aarDir, Path outDir, Path classesDir) throws IOException {
        // Only *.aar files directly inside aarDir are used, sorted by name, so merge order and
        // which duplicate wins stay the same between runs. A missing aarDir gives an empty list,
        // and empty output files are still written.
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                s.filter(p -> p.getFileName().toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        // The stamp is a header line followed by one "name size" line per AAR. Adding, removing or
        // renaming an AAR, or changing its size, changes the text and forces a redo.
        StringBuilder stamp = new StringBuilder("v3\n");
        for (Path a : aars) stamp.append(a.getFileName()).append(' ').append(Files.size(a)).append('\n');

        Path stampFile = outDir.resolve(".stamp"), mergedList = outDir.resolve("merged-files.txt");
        if (Files.isRegularFile(stampFile) && Files.isRegularFile(mergedList)
                && Files.readString(stampFile).equals(stamp.toString())) {
            List<String> merged = Files.readAllLines(mergedList);
            // merged-files.txt holds paths relative to classesDir, and blank lines are ignored. If
            // even one of those files is gone from classesDir, everything is rebuilt.
            long missing = merged.stream().filter(f -> !f.isEmpty() && !Files.exists(classesDir.resolve(f))).count();
            if (missing == 0) {
                System.out.println(TAG + aars.size() + " AARs unchanged, " + merged.size()
                    + " merged files present in " + classesDir + ", nothing to do");
                return;
            }
            System.out.println(TAG + missing + " merged files missing in " + classesDir + ", redoing");
        }

        // Both trees are wiped so that files from AARs that have since been removed cannot linger.
        // Deleting outDir also drops the old stamp, so a run that fails partway is redone next
        // time.
        deleteTree(outDir);
        if (Files.exists(classesDir)) {
            System.out.println(TAG + "wiping " + classesDir);
            deleteTree(classesDir);
        }
        Files.createDirectories(outDir);
        Files.createDirectories(classesDir);

        Merger merger = new Merger(classesDir);
        List<String> resArgs = new ArrayList<>(), resDirs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString();
            // The ".aar" suffix is stripped to name the unpack dir, so "foo-1.0.aar" unpacks into
            // outDir/foo-1.0. The path is absolute so the -S arguments work from any working
            // directory.
            Path dir = outDir.resolve(name.substring(0, name.length() - 4)).toAbsolutePath().normalize();
            unzip(aar, dir);
            Path res = dir.resolve("res");
            // res/ is patched in place inside the unpacked copy, before it is listed as a resource
            // dir.
            if (Files.isDirectory(res)) fixRes(res);
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            for (Path jar : jars) merger.mergeJar(jar, name);
            // Empty res dirs are left out of the -S arguments.
            if (Files.isDirectory(res) && !isEmptyDir(res)) resDirs.add(res.toString());
        }
        Collections.sort(resDirs); // paths share outDir, so this sorts by AAR dir name
        for (String r : resDirs) resArgs.add("-S " + r);

        // all holds every R package referenced by merged classes. own keeps those that are neither
        // "android" nor backed by an R.class merged from some jar, i.e. the packages whose R aapt
        // still has to generate.
        Set<String> own = new TreeSet<>(), all = new TreeSet<>(merger.rPackages);
        for (String pkg : all) {
            if (!pkg.equals("android") && !merger.written.contains(pkg.replace('.', '/') + "/R.class")) own.add(pkg);
        }
        // Sorted so the list is written in a stable order.
        Files.write(mergedList, new TreeSet<>(merger.written));
        Files.writeString(outDir.resolve("packages.txt"), String.join(":", own));
        Files.write(outDir.resolve("packages-all.txt"), all);
        Files.writeString(outDir.resolve("aapt-res-args.txt"), String.join(" ", resArgs));
        Files.write(outDir.resolve("res-dirs.txt"), resDirs);
        // The stamp is written last, so it exists only after every other output file.
        Files.writeString(stampFile, stamp.toString());
        System.out.println(TAG + aars.size() + " AARs unpacked, " + merger.classes + " classes merged ("
            + merger.jetified + " jetified), " + own.size() + " R packages");
    }

    /** Copies jar entries into classesDir, jetifying classes and collecting R package references. */
    static class Merger {
        /**
         * Root of the merged class tree. Every entry is resolved under it.
         */
        final Path root;
        /**
         * written holds zip entry names (slash paths relative to root) already written, across all
         * jars. rPackages collects dotted R package names from every merged class.
         */
        final Set<String> written = new HashSet<>(), rPackages = new TreeSet<>();
        /**
         * Counts cover only class entries actually written, and include those that were then
         * jetified; skipped duplicates are not counted.
         */
        int classes, jetified;

        Merger(Path root) { this.root = root; }

        /**
         * Entries are taken in zip order. For a name already written, the first copy stays, except
         * META-INF/services files, which are concatenated.
         */
        void mergeJar(Path jar, String aarName) throws IOException {
            try (ZipFile zf = new ZipFile(jar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    // Signature files are dropped because they would no longer match classes that
                    // jetify rewrites.
                    if (e.isDirectory() || isManifestOrSignature(n)) continue;
                    // The name is resolved before the duplicate check, so an entry that leaves
                    // root throws even when it is a duplicate.
                    Path target = safeResolve(root, n);
                    byte[] data = zf.getInputStream(e).readAllBytes();
                    boolean service = n.startsWith("META-INF/services/");
                    if (written.contains(n) && !service) {
                        System.out.println(TAG + "warning: duplicate " + n + " in " + aarName + "/"
                            + jar.getFileName() + ", keeping the first");
                        continue;
                    }
                    if (n.endsWith(".class")) {
                        classes++;
                        byte[] j = jetify(data);
                        if (j != null) { data = j; jetified++; }
                        // R packages are collected from the jetified bytes, so they use androidx
                        // names where a mapping applied.
                        collectRPackages(data, rPackages);
                    }
                    Files.createDirectories(target.getParent());
                    if (service && written.contains(n)) {
                        byte[] old = Files.readAllBytes(target);
                        // If the existing file does not end in a newline, one is inserted first.
                        // This keeps its last provider line from joining the first line of the
                        // appended file.
                        boolean nl = old.length == 0 || old[old.length - 1] == '\n';
                        Files.write(target, nl ? new byte[0] : new byte[] {'\n'}, StandardOpenOption.APPEND);
                        Files.write(target, data, StandardOpenOption.APPEND);
                    } else {
                        Files.write(target, data);
                    }
                    written.add(n);
                }
            }
        }
    }

    /**
     * Returns true for META-INF/MANIFEST.MF, in any case, and for .SF/.RSA/.DSA/.EC files directly
     * in META-INF. Both checks are case-insensitive on the name.
     */
    static boolean isManifestOrSignature(String n) {
        if (n.equalsIgnoreCase("META-INF/MANIFEST.MF")) return true;
        // "META-INF/" is 9 characters long, so no further '/' from index 9 means the file sits
        // directly in META-INF. META-INF/x/y.SF is kept.
        return n.startsWith("META-INF/") && n.indexOf('/', 9) < 0
            && n.toUpperCase(Locale.ROOT).matches(".*\\.(SF|RSA|DSA|EC)");
    }

    // ---------------------------------------------------------------- res fixes for aapt1

    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(?:/>|>\\s*</id\\s*>)");
    /**
     * DOTALL plus the lazy quantifier match each declare-styleable block on its own, even across
     * lines.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable\\s*>", Pattern.DOTALL);
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * Also removes the whitespace in front, so `<attr name="x" format="y"/>` becomes `<attr
     * name="x"/>`.
     */
    static final Pattern FORMAT_ATTR = Pattern.compile("\\s+format\\s*=\\s*\"[^\"]*\"");

    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // The full list is gathered and the walk closed before any file is rewritten.
            files = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            // The folder name decides which rewrite runs, so values, values-v21 and values-night
            // all get the values-XML rewrite.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            String in = Files.readString(f, StandardCharsets.UTF_8);
            // Outside values dirs, a reference such as android:layout_below="@id/title" becomes
            // "@+id/title", which also declares the id where it is used.
            String out = values ? fixValuesXml(in) : in.replace("\"@id/", "\"@+id/");
            // Unchanged files are not rewritten, so their modification times stay as they were.
            if (!out.equals(in)) Files.writeString(f, out, StandardCharsets.UTF_8);
        }
    }

    static String fixValuesXml(String s) {
        // Both `<id name="foo" />` and `<id name="foo"></id>` become `<item type="id"
        // name="foo"/>`. quoteReplacement keeps any '$' or '\' in the tag literal.
        s = ID_TAG.matcher(s).replaceAll(m -> Matcher.quoteReplacement("<item type=\"id\"" + m.group(1) + "/>"));
        // Only attr tags inside declare-styleable blocks whose name starts with "android:" lose
        // their format attribute. For example, `<attr name="android:textColor" format="color"/>`
        // becomes `<attr name="android:textColor"/>`. Other attrs are left as they are.
        return STYLEABLE.matcher(s).replaceAll(ds -> Matcher.quoteReplacement(
            ATTR_TAG.matcher(ds.group()).replaceAll(a -> Matcher.quoteReplacement(
                a.group().contains("name=\"android:") ? FORMAT_ATTR.matcher(a.group()).replaceAll("") : a.group()))));
    }

    // ---------------------------------------------------------------- jetify-jar

    static void jetifyJar(Path in, Path out) throws IOException {
        int classes = 0, jetified = 0;
        // getParent is null for a bare root path, and then there is no directory to create.
        if (out.toAbsolutePath().getParent() != null) Files.createDirectories(out.toAbsolutePath().getParent());
        try (ZipFile zf = new ZipFile(in.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                // Unlike mergeJar, the manifest is kept here; only the signature files are
                // dropped.
                if (!e.getName().equalsIgnoreCase("META-INF/MANIFEST.MF") && isManifestOrSignature(e.getName())) continue;
                byte[] data = zf.getInputStream(e).readAllBytes();
                if (!e.isDirectory() && e.getName().endsWith(".class")) {
                    classes++;
                    byte[] j = jetify(data);
                    if (j != null) { data = j; jetified++; }
                }
                // A fresh entry carries only the name and time. The size and CRC are then
                // recomputed for the possibly rewritten bytes instead of being taken from the
                // input entry.
                ZipEntry ne = new ZipEntry(e.getName());
                ne.setTime(e.getTime());
                zos.putNextEntry(ne);
                zos.write(data);
                zos.closeEntry();
            }
        }
        System.out.println(TAG + "jetified " + jetified + " of " + classes + " classes, " + in + " -> " + out);
    }

    // ---------------------------------------------------------------- class file constant pool

    /** A parsed constant pool: tags[i] and, per slot, a String (Utf8) or the raw bytes after the tag. */
    static class ConstPool {
        /**
         * The tag for each pool slot. Slot 0 and the second slot of a long or double stay 0.
         */
        int[] tags;
        Object[] values;
        byte[] head, rest; // bytes before the pool count, bytes after the pool

        /**
         * Splits a class file into the 8-byte header, the decoded pool and every byte after it.
         * The bytes after the pool are kept raw, which is valid as long as no slot is added or
         * removed.
         */
        static ConstPool parse(byte[] cls) throws IOException {
            ByteArrayInputStream bin = new ByteArrayInputStream(cls);
            DataInputStream in = new DataInputStream(bin);
            ConstPool cp = new ConstPool();
            cp.head = in.readNBytes(8);
            // Only the first two magic bytes (0xCA 0xFE) are checked, plus enough bytes left for
            // the pool count.
            if (cp.head.length < 8 || in.available() < 2 || (cp.head[0] & 0xff) != 0xCA || (cp.head[1] & 0xff) != 0xFE)
                throw new IOException("not a class file");
            // The count is one more than the number of usable slots, because slot 0 is unused.
            int count = in.readUnsignedShort();
            cp.tags = new int[count];
            cp.values = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                cp.tags[i] = tag;
                switch (tag) {
                    // readUTF reads a 2-byte length followed by modified UTF-8, which is the class
                    // file's Utf8 layout.
                    case 1: cp.values[i] = in.readUTF(); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                        cp.values[i] = in.readNBytes(4); break;
                    // Long and double entries take two pool slots. The extra i++ leaves the
                    // following slot empty with tag 0.
                    case 5: case 6: cp.values[i] = in.readNBytes(8); i++; break;
                    case 7: case 8: case 16: case 19: case 20: cp.values[i] = in.readNBytes(2); break;
                    case 15: cp.values[i] = in.readNBytes(3); break;
                    default: throw new IOException("bad constant pool tag " + tag + " at " + i);
                }
            }
            cp.rest = in.readAllBytes();
            return cp;
        }

        byte[] toBytes() throws IOException {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            out.write(head);
            // The same count is written back because jetify only replaces Utf8 values and never
            // adds or removes slots.
            out.writeShort(tags.length);
            for (int i = 1; i < tags.length; i++) {
                if (tags[i] == 0) continue; // second slot of a long/double
                out.writeByte(tags[i]);
                if (tags[i] == 1) out.writeUTF((String) values[i]);
                else out.write((byte[]) values[i]);
            }
            out.write(rest);
            return bout.toByteArray();
        }

        /**
         * A Class entry holds a big-endian index of a Utf8 slot. Bytes 0x00 0x2A, for example,
         * read the string in slot 42.
         */
        String classNameAt(int i) {
            byte[] b = (byte[]) values[i];
            return (String) values[((b[0] & 0xff) << 8) | (b[1] & 0xff)];
        }
    }

    /** Returns the jetified class bytes, or null if nothing changed. */
    static byte[] jetify(byte[] cls) throws IOException {
        // Only Utf8 constants are rewritten. These cover class names, descriptors, signatures and
        // string literals alike.
        ConstPool cp = ConstPool.parse(cls);
        boolean changed = false;
        for (int i = 1; i < cp.tags.length; i++) {
            if (cp.tags[i] != 1) continue;
            String s = (String) cp.values[i], t = jetifyString(s);
            if (!t.equals(s)) { cp.values[i] = t; changed = true; }
        }
        // Returning null on no change lets callers keep the original bytes exactly as they were.
        return changed ? cp.toBytes() : null;
    }

    static String jetifyString(String s) {
        // A quick filter: a string lacking either word cannot match any key, so the regexes are
        // skipped.
        if (!s.contains("android") || !s.contains("support")) return s;
        for (Pattern p : JETIFY_PATTERNS) {
            // The slash pattern runs first, then the dotted one. For example,
            // "Landroid/support/v4/app/Fragment$SavedState;" becomes
            // "Landroidx/fragment/app/Fragment$SavedState;" because '$' ends the name for the
            // lookahead.
            s = p.matcher(s).replaceAll(m -> Matcher.quoteReplacement(jetifyName(m.group())));
        }
        return s;
    }

    static String jetifyName(String name) {
        // Every key starts with "android", so index 7 is the separator the match used, and the
        // result is written back with that same separator.
        char sep = name.charAt("android".length());
        String slash = name.replace('.', '/'), mapped = JETIFY.get(slash);
        if (mapped == null) { // prefix entry
            // The match came from a key, so when no exact key fits, a prefix key is always found.
            String prefix = JETIFY.keySet().stream().filter(k -> k.endsWith("/") && slash.startsWith(k)).findFirst().get();
            mapped = JETIFY.get(prefix) + slash.substring(prefix.length());
        }
        return mapped.replace('/', sep);
    }

    /**
     * Matches a Class entry name, plain or as an array descriptor. Both "com/foo/R$layout" and
     * "[Lcom/foo/R;" give "com/foo".
     */
    static final Pattern R_CLASS = Pattern.compile("\\[*L?([A-Za-z0-9_$/]+)/R(?:\\$[A-Za-z0-9_$]+)?;?");
    /**
     * Finds R types inside descriptors. "(Lcom/foo/R$id;)V" gives "com/foo".
     */
    static final Pattern R_IN_DESC = Pattern.compile("L([A-Za-z0-9_$/]+)/R(?:\\$[A-Za-z0-9_$]+)?;");

    /** Adds the (dotted) packages of R / R$x classes referenced by this class file. */
    static void collectRPackages(byte[] cls, Set<String> out) throws IOException {
        ConstPool cp = ConstPool.parse(cls);
        for (int i = 1; i < cp.tags.length; i++) {
            // Tag 7 is a Class entry, whose name is read through its Utf8 index. Tag 1 is a Utf8
            // constant, which may hold several descriptors.
            if (cp.tags[i] == 7) {
                Matcher m = R_CLASS.matcher(cp.classNameAt(i));
                if (m.matches()) out.add(m.group(1).replace('/', '.'));
            } else if (cp.tags[i] == 1) {
                Matcher m = R_IN_DESC.matcher((String) cp.values[i]);
                while (m.find()) out.add(m.group(1).replace('/', '.'));
            }
        }
    }

    // ---------------------------------------------------------------- file helpers

    static void unzip(Path zip, Path dir) throws IOException {
        // Existing files are overwritten.
        Files.createDirectories(dir);
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                Path target = safeResolve(dir, e.getName());
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Throws when the normalized entry path is outside dir. For example, "../x" is rejected.
     */
    static Path safeResolve(Path dir, String entry) throws IOException {
        Path p = dir.resolve(entry).normalize();
        if (!p.startsWith(dir.normalize())) throw new IOException("zip entry escapes target dir: " + entry);
        return p;
    }

    static boolean isEmptyDir(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isEmpty();
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A dangling symbolic link still counts as existing here and is deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse path order, children come before their parent directory, so each
            // directory is already empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}

/*
 * main lists the .aar files in name order, copies each one's classes.jar entries into the class
 * folder, and, when an output folder is given, feeds its R.txt lines into a map of package to
 * resource type to field declarations. The ids map is shared by all AARs, so a (type, name) pair
 * seen again reuses the id it first got. Once every AAR is read, writeR turns each package's map
 * into one R.java and keeps the first field of each name per type. Sorted files and TreeMaps keep
 * packages, types and ids in the same order from run to run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the classes.jar of each AAR in a folder into a class folder and, when given an output source folder,
 * writes the R class of each AAR's package (its AndroidManifest.xml) from its R.txt.
 * The AARs hold 0x0 placeholders: every (type, name) gets one id from 0x7e000001 up, the same in every
 * library; styleable arrays keep the framework's attribute ids and zeros for the rest, and styleable indexes keep
 * their values.
 * Usage: java UnpackAars.java <folder of AARs> <class folder> [<output source folder>]
 */
public class UnpackAars {

    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        // Fewer than two arguments end here with an ArrayIndexOutOfBoundsException.
        Path aars = Path.of(args[0]);
        Path classes = Path.of(args[1]);
        // Keyed by type + "/" + name, for example "drawable/icon".
        Map<String, Integer> ids = new TreeMap<>();
        Map<String, Map<String, List<String>>> packages = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> list = Files.list(aars)) {
            // Sorting fixes the order in which ids are handed out, and which AAR's class file wins
            // when two hold the same path.
            files = list.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path file : files) {
            try (ZipFile aar = new ZipFile(file.toFile())) {
                unpack(aar, classes);
                ZipEntry rTxt = aar.getEntry("R.txt");
                Matcher matcher = PACKAGE.matcher(read(aar, "AndroidManifest.xml"));
                // Classes are still unpacked when any of these fail; a missing manifest reads as
                // "", so find() fails and the AAR adds no R fields.
                if (args.length > 2 && rTxt != null && matcher.find()) {
                    readRTxt(read(aar, "R.txt"), packages.computeIfAbsent(matcher.group(1), p -> new TreeMap<>()), ids);
                }
            }
        }
        if (args.length > 2) {
            writeR(packages, Path.of(args[2]));
        }
    }

    /**
     * A missing entry gives "" rather than an exception, so callers need no null check.
     */
    private static String read(ZipFile aar, String name) throws IOException {
        ZipEntry entry = aar.getEntry(name);
        if (entry == null) {
            return "";
        }
        try (InputStream in = aar.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void unpack(ZipFile aar, Path classes) throws IOException {
        ZipEntry jar = aar.getEntry("classes.jar");
        if (jar == null) {
            return;
        }
        try (ZipInputStream in = new ZipInputStream(aar.getInputStream(jar))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                Path target = classes.resolve(entry.getName()).normalize();
                // An entry whose normalized path leaves the class folder, such as "../a.class", is
                // skipped.
                if (entry.isDirectory() || !target.startsWith(classes)) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                // The ZipInputStream reports end of stream at the end of the current entry, so
                // only that entry is copied; REPLACE_EXISTING lets a later AAR overwrite an
                // earlier one's file.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void readRTxt(String rTxt, Map<String, List<String>> types, Map<String, Integer> ids) {
        for (String line : rTxt.split("\n")) {
            // The limit of 4 keeps an array's value whole: "int[] styleable Foo { 0x1, 0x0 }"
            // gives parts[3] = "{ 0x1, 0x0 }"; blank or short lines are skipped.
            String[] parts = line.trim().split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            String field;
            if (parts[0].equals("int[]")) {
                // framework attributes keep their ids, the libraries' own stay zeros
                List<String> values = new ArrayList<>();
                // An empty array "{ }" leaves "", which is skipped, so the field becomes {}.
                for (String value : parts[3].replaceAll("[{} ]", "").split(",")) {
                    if (!value.isEmpty()) {
                        // Long.decode reads the 0x prefix, and >>> 24 keeps the top byte:
                        // 0x01010000 stays as written, while 0x0 and 0x7f010000 become "0".
                        values.add(Long.decode(value) >>> 24 == 0x01 ? value : "0");
                    }
                }
                field = "int[] " + parts[2] + " = {" + String.join(", ", values) + "}";
            } else if (parts[1].equals("styleable")) {
                // Styleable ints are indexes into their array, so they keep the value from R.txt.
                field = "int " + parts[2] + " = " + parts[3];
            } else {
                // The id is taken from the size before insertion: the first new key gets
                // 0x7e000001, the second 0x7e000002.
                int id = ids.computeIfAbsent(parts[1] + "/" + parts[2], k -> 0x7e000001 + ids.size());
                field = "int " + parts[2] + " = 0x" + Integer.toHexString(id);
            }
            // "styleable" collects both its int[] arrays and its int indexes under one nested
            // class.
            types.computeIfAbsent(parts[1], t -> new ArrayList<>()).add(field);
        }
    }

    private static void writeR(Map<String, Map<String, List<String>>> packages, Path out) throws IOException {
        for (Map.Entry<String, Map<String, List<String>>> entry : packages.entrySet()) {
            StringBuilder source = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> type : entry.getValue().entrySet()) {
                source.append("    public static final class ").append(type.getKey()).append(" {\n");
                Map<String, String> unique = new LinkedHashMap<>();
                for (String field : type.getValue()) {
                    // Word 1 is the field name in both "int name = …" and "int[] name = {…}", so a
                    // name repeated within a type, for example from two AARs of one package, keeps
                    // its first declaration.
                    unique.putIfAbsent(field.split(" ")[1], field);
                }
                for (String field : unique.values()) {
                    source.append("        public static ").append(field).append(";\n");
                }
                source.append("    }\n");
            }
            // For example, com.example.lib is written to out/com/example/lib/R.java, replacing any
            // file already there.
            Path file = out.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, source.append("}\n"));
        }
    }
}

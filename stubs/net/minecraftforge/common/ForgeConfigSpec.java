// Stand-in for Forge's ForgeConfigSpec (Forge is not available here); the file is TOML via night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    // The spec of the value at this path
    @SuppressWarnings("unchecked")
    public <T> T get(List<String> path) {
        // An unknown path throws NoSuchElementException here, while Forge's spec gives null.
        return (T) values.stream().filter(v -> v.path.equals(path)).findFirst().orElseThrow().valueSpec;
    }

    public void afterReload() {
        // Nothing to do: get() reads the live value, nothing is cached.
    }

    // Host: reads the file (if any), replaces missing/invalid values by defaults, writes it back.
    public void load(Path file) {
        this.file = file;
        CommentedConfig read = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        for (ConfigValue<?> v : values) v.load(read.get(v.path));
        save();
    }

    private void save() {
        // LinkedHashMap keeps sections and keys in definition order.
        CommentedConfig out = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        for (ConfigValue<?> v : values) {
            out.set(v.path, v.value);
            if (v.comment != null) out.setComment(v.path, v.comment);
        }
        sectionComments.forEach(out::setComment);
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            new TomlWriter().write(out, file, WritingMode.REPLACE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            // TOML reads integers as Integer or Long, decimals as Double.
            IntValue value = add(new IntValue(key(name), def, o -> o instanceof Number n && !(n instanceof Double)
                    && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null));
            ((ConfigValue<?>) value).valueSpec = new ValueSpec(o -> o instanceof Integer n ? Math.max(min, Math.min(max, n)) : def);
            return value;
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            // TOML reads 64 as an integer; a double key accepts it as 64.0.
            DoubleValue value = add(new DoubleValue(key(name), def, o -> o instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null));
            ((ConfigValue<?>) value).valueSpec = new ValueSpec(o -> o instanceof Double d ? Math.max(min, Math.min(max, d)) : def);
            return value;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, o -> o instanceof Boolean b ? b : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sectionComments);
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return key;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            ((ConfigValue<?>) value).comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final Function<Object, T> parse; // returns null when the file's value is unusable
        private String comment;
        private ForgeConfigSpec spec;
        private ValueSpec valueSpec;
        private T value;

        ConfigValue(List<String> path, T def, Function<Object, T> parse) {
            this.path = path;
            this.def = def;
            this.parse = parse;
        }

        private void load(Object raw) {
            T parsed = raw == null ? null : parse.apply(raw);
            value = parsed != null ? parsed : def;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Config not loaded yet: " + String.join(".", path));
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
            // Each set writes the whole file at once here; in Forge, set only changes the value
            // and saving is a separate call.
            spec.save();
        }

        public T getDefault() {
            return def;
        }

        public List<String> getPath() {
            return path;
        }
    }

    // Forge's correction of a value: a number outside its range goes to the nearer end
    public static class ValueSpec {
        private final Function<Object, Object> correct;

        ValueSpec(Function<Object, Object> correct) {
            this.correct = correct;
        }

        public Object correct(Object value) {
            return correct.apply(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, Function<Object, Integer> parse) {
            super(path, def, parse);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, Function<Object, Double> parse) {
            super(path, def, parse);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, Function<Object, Boolean> parse) {
            super(path, def, parse);
        }
    }
}

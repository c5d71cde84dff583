// Stand-in for Minecraft Forge 1.20.1 (config): config values that hold their defined defaults.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }

    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder comment(String... comment) { return this; }

        /**
         * The bounds are ignored, whereas Forge uses them to correct out-of-range values read from
         * the config file.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(path, new IntValue(defaultValue)); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(path, new DoubleValue(defaultValue)); }

        public BooleanValue define(String path, boolean defaultValue) { return add(path, new BooleanValue(defaultValue)); }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final T value;

        ConfigValue(T defaultValue) { this.value = defaultValue; }

        /**
         * Always returns the default given at definition, since no config file is ever loaded
         * here.
         */
        public T get() { return value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue) { super(defaultValue); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }
}

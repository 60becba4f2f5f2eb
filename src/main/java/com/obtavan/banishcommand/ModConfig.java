/*
 * Holds the mod's settings in a shared instance loaded from config/banishcommand.properties, a
 * Java properties file. load() starts from the field defaults and replaces each one that the file
 * holds with a readable value, or writes a default file when none exists. reload() builds a fresh
 * instance and swaps the static reference, so code that kept the old object keeps the old values.
 * save() writes every field back, and a failed read or write is logged rather than thrown.
 */
package com.obtavan.banishcommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ModConfig {
    /**
     * Set during class initialisation, so the first use of the class already reads or creates the
     * file on disk.
     */
    public static ModConfig INSTANCE = load();

    // 配置字段
    public String banishDimension = "minecraft:overworld";
    public double banishX = 0, banishY = 64, banishZ = 0;
    public int countdownSeconds = 5;
    public boolean useRandomOffset = false;
    public int minDistance = 5, maxDistance = 20;
    public int noteInterval = 500;
    public float highNotePitch = 2.0f;
    public float lowNotePitch = 0.5f;
    public boolean debugMode = false;

    private final File file;

    // 私有构造函数
    private ModConfig(File f) { this.file = f; }

    public static void reload() {
        INSTANCE = load();
        System.out.println("[BanishCommand] Configuration reloaded from disk");
    }

    private static ModConfig load() {
        try {
            File cfgDir = new File("config");
            // The result of mkdirs is not checked; if the folder cannot be made, the following
            // save or read fails and is handled by the catch below.
            if (!cfgDir.exists()) cfgDir.mkdirs();

            File f = new File(cfgDir, "banishcommand.properties");
            // The new object still has its field defaults, which then act as the fallback for
            // every lookup below.
            ModConfig cfg = new ModConfig(f);

            if (!f.exists()) {
                // A missing file is written from the defaults and returned without being read
                // back.
                cfg.save();
                System.out.println("[BanishCommand] Created default config file");
                return cfg;
            }

            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            }

            // 读取所有配置项
            cfg.banishDimension = p.getProperty("banish.dimension", cfg.banishDimension);
            cfg.banishX = parseDouble(p, "banish.x", cfg.banishX);
            cfg.banishY = parseDouble(p, "banish.y", cfg.banishY);
            cfg.banishZ = parseDouble(p, "banish.z", cfg.banishZ);
            // A missing or malformed number keeps the default; for example "countdown.seconds=abc"
            // leaves 5.
            cfg.countdownSeconds = parseInt(p, "countdown.seconds", cfg.countdownSeconds);
            // Boolean.parseBoolean gives true only for "true" in any case, so a misspelt value
            // becomes false rather than the default.
            cfg.useRandomOffset = parseBoolean(p, "random.use", cfg.useRandomOffset);
            cfg.minDistance = parseInt(p, "random.min", cfg.minDistance);
            cfg.maxDistance = parseInt(p, "random.max", cfg.maxDistance);
            cfg.noteInterval = parseInt(p, "note.interval", cfg.noteInterval);
            cfg.highNotePitch = parseFloat(p, "note.highpitch", cfg.highNotePitch);
            cfg.lowNotePitch = parseFloat(p, "note.lowpitch", cfg.lowNotePitch);
            cfg.debugMode = parseBoolean(p, "debug.mode", cfg.debugMode);

            System.out.println("[BanishCommand] Config loaded successfully");
            return cfg;

        } catch (Exception e) {
            System.err.println("[BanishCommand] Error loading config, using defaults");
            e.printStackTrace();
            // On a read failure the defaults are used; they are written out only when there is no
            // file, so a file that fails to read keeps its contents.
            ModConfig cfg = new ModConfig(new File("config/banishcommand.properties"));
            if (!cfg.file.exists()) cfg.save();
            return cfg;
        }
    }

    /**
     * Synchronized so two callers on the same instance do not write the file at once; the file is
     * overwritten, not merged.
     */
    public synchronized void save() {
        try {
            // 确保目录存在
            File cfgDir = file.getParentFile();
            if (cfgDir != null && !cfgDir.exists()) {
                cfgDir.mkdirs();
            }

            Properties p = new Properties();
            p.setProperty("banish.dimension", banishDimension);
            p.setProperty("banish.x", Double.toString(banishX));
            p.setProperty("banish.y", Double.toString(banishY));
            p.setProperty("banish.z", Double.toString(banishZ));
            p.setProperty("countdown.seconds", Integer.toString(countdownSeconds));
            p.setProperty("random.use", Boolean.toString(useRandomOffset));
            p.setProperty("random.min", Integer.toString(minDistance));
            p.setProperty("random.max", Integer.toString(maxDistance));
            p.setProperty("note.interval", Integer.toString(noteInterval));
            p.setProperty("note.highpitch", Float.toString(highNotePitch));
            p.setProperty("note.lowpitch", Float.toString(lowNotePitch));
            p.setProperty("debug.mode", Boolean.toString(debugMode));

            // 写入文件
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Properties.store also writes a timestamp comment, and keys come out in hash
                // order, not the order set above.
                p.store(out, "BanishCommand Config - Edit and use /banish reload to apply changes");
            }

            System.out.println("[BanishCommand] Config saved to: " + file.getAbsolutePath());
        } catch (Exception e) {
            System.err.println("[BanishCommand] Error saving config!");
            e.printStackTrace();
        }
    }

    // 工具方法
    private static double parseDouble(Properties p, String key, double def) {
        // A missing key returns the default's own text, which parses back to the default; only a
        // present but malformed value reaches the catch.
        try { return Double.parseDouble(p.getProperty(key, Double.toString(def))); }
        catch (NumberFormatException e) { return def; }
    }

    private static int parseInt(Properties p, String key, int def) {
        try { return Integer.parseInt(p.getProperty(key, Integer.toString(def))); }
        catch (NumberFormatException e) { return def; }
    }

    private static float parseFloat(Properties p, String key, float def) {
        try { return Float.parseFloat(p.getProperty(key, Float.toString(def))); }
        catch (NumberFormatException e) { return def; }
    }

    private static boolean parseBoolean(Properties p, String key, boolean def) {
        return Boolean.parseBoolean(p.getProperty(key, Boolean.toString(def)));
    }
}

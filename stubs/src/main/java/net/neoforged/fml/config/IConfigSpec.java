// Stand-in for NeoForge's IConfigSpec
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import org.jetbrains.annotations.Nullable;

public interface IConfigSpec {
    /** Takes the values read from the config file; null, or a value missing or out of range, keeps the default. */
    void acceptConfig(@Nullable UnmodifiableConfig config);
}

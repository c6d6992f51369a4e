package org.bukkit.configuration.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Bukkit API: names the class that reads this one back.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DelegateDeserialization {

	Class<? extends ConfigurationSerializable> value();
}

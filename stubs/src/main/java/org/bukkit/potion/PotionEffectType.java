/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS
}

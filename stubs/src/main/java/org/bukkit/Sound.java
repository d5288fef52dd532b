/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit;

public enum Sound {
	ENDERDRAGON_GROWL, ORB_PICKUP, PISTON_EXTEND
}

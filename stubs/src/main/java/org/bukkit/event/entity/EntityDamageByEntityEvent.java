/* Stand-in for the Bukkit API, which no registry here serves: only what S-AdminTool and the stand-in server use. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	/**
	 * The damager, another player, is not kept: nothing asks for it.
	 */
	public EntityDamageByEntityEvent(Player entity) {
		super(entity);
	}
}

/*
 * Binds /dab to the library's annotation-driven executor. A console sender gets the player-only
 * message, and a player without dab.use gets the permission message. Any other player gets a new
 * Dab, built from the library and that player, and its dab() runs.
 */
package galteto.dab.main;

import raltetia.DabOnThemHaters.mlib.annotations.RegisterableInfo;
import raltetia.DabOnThemHaters.mlib.annotations.RequiresPlayer;
import raltetia.DabOnThemHaters.mlib.annotations.SubcommandInfo;
import raltetia.DabOnThemHaters.mlib.classes.Registerable;
import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.entity.Player;

@RegisterableInfo(command = "dab")
public class DabCommand extends Registerable {

	public DabCommand(MLib lib) {
		super(lib);
	}

	@SubcommandInfo(permission = "dab.use")
	@RequiresPlayer
	public void dab(Player player) {
		new Dab(lib, player).dab();
	}
}

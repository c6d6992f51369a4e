/*
 * On enable, creates the library, loads the top-level yml configs found in the plugin jar, then
 * registers the dab command.
 */
package galteto.dab.main;

import raltetia.DabOnThemHaters.mlib.main.MLib;

import org.bukkit.plugin.java.JavaPlugin;

public class DabOnThemHaters extends JavaPlugin {

	private MLib lib;
	
	@Override
	public void onEnable() {
		lib = new MLib(this);
		lib.getConfigurationAPI().requireAll();
		
		// Adding the command
		new DabCommand(lib).register();
	}
	
	
	
}

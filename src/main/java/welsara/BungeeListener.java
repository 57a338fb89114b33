package welsara;

import net.md_5.bungee.api.plugin.Listener;

// A BungeeCord listener of the plug-in.
interface BungeeListener extends PluginListener, Listener {
}

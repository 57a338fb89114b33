// Stands in for org.bukkit.plugin.ServicesManager: looks up the provider of a service (such as Vault's Permission).
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}

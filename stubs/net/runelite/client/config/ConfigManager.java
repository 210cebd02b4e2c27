// Stand-in for the game client's API (see README): the values the user set in the config panel.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String key, String value)
	{
		values.put(key, value);
	}

	// A proxy of the config interface: the value set by a member's key, else the member's default
	public <T> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String value = values.get(method.getAnnotation(ConfigItem.class).keyName());
			return value == null ? InvocationHandler.invokeDefault(proxy, method, args) : parse(value, method.getReturnType());
		}));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(String value, Class<?> type) throws ReflectiveOperationException
	{
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) type, value);
		}
		return type == String.class ? value : type.getConstructor(String.class).newInstance(value);
	}
}

package com.a.c.data;

import com.a.a.b.gateway.SdkConfig;

import java.util.Map;

/**
 * <p>Description: SDK的配置字典</p>
 *
 */
public class SdkDataStore {
	
	/**
	 * Holds no state. Every method forwards to SdkConfig.getInstance(), so all instances read and
	 * write the same config.
	 */
	SdkDataStore() {
	}
	
	public static SdkDataStore getInstance() {
		return SdkSingletonHolder.instance;
	}
	
	/**
	 * Resolves through findNameByJarName rather than getValue, and takes no default.
	 */
	public String getString(String key) {
		return SdkConfig.getInstance().findNameByJarName(key);
	}
	
	/**
	 * 添加配置
	 * @param key
	 * @param value 具体的配置
	 */
	public final void putString(String key, String value) {
		SdkConfig.getInstance().put(key, value);
	}
	
	/**
	 * 添加配置，带上字典名称
	 * @param section
	 * @param key
	 * @param value
	 */
	public final void putStringWithPrefix(String section, String key,
			String value) {
		SdkConfig.getInstance().putInSection(section, key, value);
	}
	
	/**
	 * 添加配置
	 * @param map
	 */
	public final void putAll(Map<String, String> map) {
		SdkConfig.getInstance().putAll(map);
	}
	
	/**
	 * 添加配置，带上配置名称
	 * @param map
	 * @param section
	 */
	public final void putAllWithPrefix(Map<String, String> map,
			String section) {
		SdkConfig.getInstance().putSection(map, section);
	}
	
	/**
	 * 获取配置
	 * @param key
	 * @param defaultValue
	 * @return the value
	 */
	public final String getValue(String key, String defaultValue) {
		return SdkConfig.getInstance().getValue(key, defaultValue);
	}
	
	/**
	 * 获取配置。
	 * @param section
	 * @param key
	 * @param defaultValue
	 * @return the value
	 */
	public final String getValueOr(String section, String key,
			String defaultValue) {
		// Section-scoped counterpart of getValue. The default is handed to SdkConfig together with
		// section and key.
		return SdkConfig.getInstance().getFromSection(section, key,
                defaultValue);
	}
	
	/**
	 * 返回所有的配置。
	 * @return all values
	 */
	public final Map<String, String> getAll() {
		return SdkConfig.getInstance().getValues();
	}
	
	public Map<String, String> getMap(String section) {
		return SdkConfig.getInstance().findConfigByJarName(section);
	}

	public  final Map<String, Map<String, String>> getNested() {
		return SdkConfig.getInstance().getSections();
	}

	/**
	 * 获取节点名称对应的配置
	 * @param section
	 * @return the section
	 */
	public final Map<String, String> getSection(String section) {
		return SdkConfig.getInstance().getSection(section);
	}
}

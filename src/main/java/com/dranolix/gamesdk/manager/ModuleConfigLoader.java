/*
 * Reads three JSON files from the app assets: a module list that maps integer types to class
 * names, a permission list, and an SDK key/value config. The module map and the permission array
 * are cached and reloaded only while still empty, but the config is read again on every
 * getSDKConfigData call. createComponent turns a module type into a new instance by reflection.
 * Each reader uses the main activity from OUniSDKManager in place of the passed context when one
 * is set. On bad JSON or a missing file it logs, and shows a toast when a main activity exists,
 * instead of throwing.
 */
package com.dranolix.gamesdk.manager;

import android.content.Context;

import com.dranolix.gamesdk.model.PermissionInfo;
import com.dranolix.gamesdk.model.PlugnConfig;
import com.dranolix.gamesdk.model.SDKConfigData;
import com.dranolix.gamesdk.utils.JSONHelper;
import com.dranolix.gamesdk.utils.OUniToastUtil;
import com.pudding.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 加载模块、权限和SDK配置信息
 */
public class ModuleConfigLoader {

    /**
     * Created on the first getInstance call and then kept; the cached module map and permissions
     * live on this one object.
     */
    private static ModuleConfigLoader sInstance;


    /**
     * Module type to fully qualified class name, filled by loadModuleInfo; a later entry with the
     * same type overwrites an earlier one.
     */
    private Map<Integer, String> modules;
    /**
     * Permission names in file order; null until a load succeeds.
     */
    private String[] permissions;

    private ModuleConfigLoader() {
        modules = new HashMap<>();
    }

    /**
     * 判断是否存在模块
     */
    private boolean hasModule(int module) {
        return modules.containsKey(module);
    }

    private String getPluginName(int module) {
        return modules.get(module);
    }

    /**
     * 加载插件信息
     */
    private void loadModuleInfo(Context context) {
        // Whenever a main activity is set it replaces the passed context, so a null context works
        // once OUniSDKManager.init has stored an activity.
        try {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                context = OUniSDKManager.getInstance().getMainActivity();
            }

            String json;
            InputStream input = context.getAssets().open("ouni_module.info");
            // The buffer is sized from available() and filled by one read call, then decoded as
            // UTF-8 into the JSON text.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            json = new String(buffer, "UTF-8");

            ArrayList<PlugnConfig> list = JSONHelper.parseCollection(json,
                    ArrayList.class, PlugnConfig.class);
            // Entries are added to the existing map without clearing it; an empty list leaves the
            // map empty, so the next init call tries to load again.
            if (!list.isEmpty()) {
                for (int a = 0; a < list.size(); a++) {
                    PlugnConfig info = list.get(a);
                    modules.put(info.getType(), info.getPlugnName());
                }
            }
        } catch (JSONException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("assets/ouni_module.info 文件内容格式不正确，请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadComponentInfo: ouni_module.info 文件内容格式不正确:   " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("找不到 assets/ouni_module.info,请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadComponentInfo: 找不到指定的文件ouni_module.info:   " + e.getMessage());
            e.printStackTrace();
        } catch (Exception ex) {
            Logger.e("ComponentFactory.loadComponentInfo: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 加载权限
     */
    private void loadPermissionInfo(Context context) {
        try {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                context = OUniSDKManager.getInstance().getMainActivity();
            }

            String json;
            InputStream input = context.getAssets().open("ouni_permission.info");
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            json = new String(buffer, "UTF-8");

            ArrayList<PermissionInfo> list = JSONHelper.parseCollection(json,
                    ArrayList.class, PermissionInfo.class);
            // The array is assigned only after parsing succeeds, so on a failure permissions keeps
            // its previous value, which is null on the first load.
            permissions = new String[list.size()];
            for (int a = 0; a < list.size(); a++) {
                permissions[a] = list.get(a).getPermission();
            }
        } catch (JSONException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("assets/ouni_permission.info 文件内容格式不正确，请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadPermissionInfo: ouni_permission.info 文件内容格式不正确:   " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("找不到 assets/ouni_permission.info,请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.loadPermissionInfo: 找不到指定的文件xzgame_permission.info:   " + e.getMessage());
            e.printStackTrace();
        } catch (Exception ex) {
            Logger.e("ComponentFactory.loadPermissionInfo: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public static ModuleConfigLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleConfigLoader();
        }

        return sInstance;
    }

    /**
     * 创建插件组件
     */
    public Object createComponent(int type) {
        // An unknown type gives null, so init must have loaded the map first. Example: if the file
        // maps 2 to a class name, createComponent(2) loads that class and calls its no-argument
        // constructor, returning a new instance on each call, while createComponent(3) with no
        // entry returns null.
        if (!hasModule(type)) {
            return null;
        }

        String pluginName = getPluginName(type);
        Class<?> cla = null;
        try {
            // A missing class, or one without an accessible no-argument constructor, is logged and
            // turned into null instead of an exception.
            cla = Class.forName(pluginName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.e("ComponentFactory.initComponent: 找不到指定的[" + pluginName + "]" + e.getMessage());
            return null;
        }

        try {
            return cla.newInstance();
        } catch (InstantiationException e) {
            Logger.e("ComponentFactory.initComponent: " + e.getMessage());
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            Logger.e("ComponentFactory.initComponent: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public SDKConfigData getSDKConfigData(Context context) {
        if (OUniSDKManager.getInstance().getMainActivity() != null) {
            context = OUniSDKManager.getInstance().getMainActivity();
        }

        Map<String, String> configs = new HashMap<>();
        SDKConfigData data = new SDKConfigData();
        String json;

        try {
            InputStream input = context.getAssets().open("ouni_config.info");
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            json = new String(buffer, "UTF-8");
            // The whole file parses as one flat map; setConfigs runs only on success, so after any
            // failure the SDKConfigData goes back just as constructed.
            configs = JSONHelper.parseObject(json, HashMap.class);

            data.setConfigs(configs);
        } catch (JSONException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("assets/ouni_config.info 文件内容格式不正确，请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.getSDKConfigData: ouni_config.info 文件内容格式不正确:   " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("找不到 assets/ouni_config.info,请检查后重试", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("ComponentFactory.getSDKConfigData: 找不到指定的文件ouni_config.info:   " + e.getMessage());
            e.printStackTrace();
        } catch (NullPointerException exception) {
            Logger.e("ComponentFactory.getSDKConfigData: 遍历 assets/ouni_config.info 时，Context 对象 null:   " + exception.getMessage());
            exception.printStackTrace();
        } catch (Exception ex) {
            if (OUniSDKManager.getInstance().getMainActivity() != null) {
                OUniToastUtil.showToast("assets/ouni_config.info 内容格式错误", OUniSDKManager.getInstance().getMainActivity());
            }
            Logger.e("assets/ouni_config.info 内容格式错误:   " + ex.getMessage());
            ex.printStackTrace();
        }

        // The returned object is never null, even after a failure.
        return data;
    }

    public String[] getPermissions(Context context) {
        // A null or empty result triggers a reload, so a failed or empty permission file is read
        // again on every call.
        if (permissions == null || permissions.length == 0) {
            loadPermissionInfo(context);
        }

        return permissions;
    }

    public void init(Context context) {
        // Loads only while the map is empty, so repeated init calls after a successful load do
        // nothing.
        if (modules == null || modules.size() == 0) {
            loadModuleInfo(context);
        }
    }
}

/*
 * Stand-in for the role service plugin (module "xsdk"): it keeps the roles the game tells it of
 * (role_id, role_name, level, server_id, server_name, ...) and answers the role and server queries
 * from them.
 */
package com.elvano.bcore.module.xsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.PluginModule;

public class XsdkModule extends PluginModule {

    private static final XsdkModule instance = new XsdkModule();

    /** server_id/role_id to the role's fields, in the order the roles were first told. */
    private final Map<String, JSONObject> roles = new LinkedHashMap<String, JSONObject>();
    private JSONObject lastRole;

    private XsdkModule() {
        super("xsdk");
    }

    public static XsdkModule getInstance() {
        return instance;
    }

    public void createRole(Map<String, Object> params) {
        keep(params);
    }

    public void enterGame(Map<String, Object> params) {
        keep(params);
    }

    public void updateRole(Map<String, Object> params) {
        keep(params);
    }

    /** A role told again is updated with the fields given. */
    private void keep(Map<String, Object> params) {
        String key = text(params, "server_id") + "/" + text(params, "role_id");
        JSONObject role = roles.containsKey(key) ? roles.get(key) : new JSONObject();
        try {
            for (Map.Entry<String, Object> field : params.entrySet()) {
                role.put(field.getKey(), field.getValue());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        roles.put(key, role);
        lastRole = role;
    }

    public void queryRoles(Map<String, Object> params) {
        post("queryRoles", 1, "ok", new JSONArray(roles.values()));
    }

    /** The servers that hold a role: {"servers":[{server_id, server_name}]}, each once. */
    public void queryServers(Map<String, Object> params) {
        Map<String, JSONObject> servers = new LinkedHashMap<String, JSONObject>();
        try {
            for (JSONObject role : roles.values()) {
                servers.put(role.optString("server_id"), new JSONObject().put("server_id", role.optString("server_id"))
                        .put("server_name", role.optString("server_name")));
            }
            post("queryServers", 1, "ok", new JSONObject().put("servers", new JSONArray(servers.values())));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void queryLastRole(Map<String, Object> params) {
        if (lastRole == null) {
            post("queryLastRole", 0, "no role", null);
        } else {
            post("queryLastRole", 1, "ok", lastRole);
        }
    }
}

/*
 * Base of the stand-ins for the separate module plugins that bcore_module_config.json names
 * (push, tools, risk, xsdk, flrsdk, social, mobsharesdk): each answers its functions by name, and
 * posts results through the module listener on the main thread, as those plugins do.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.elvano.bcore.base.BCoreModule;

import org.json.JSONObject;

import java.util.Map;

public abstract class PluginModule extends BCoreModule {

    private final String name;

    protected PluginModule(String name) {
        this.name = name;
    }

    @Override
    public String getModuleName() {
        return name;
    }

    /** Posts {"code","msg","data"} as funcName's result; data is left out when null. */
    protected void post(final String funcName, int code, String msg, Object data) {
        final JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("msg", msg).putOpt("data", data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mModuleListener.onModule(name, funcName, result.toString());
            }
        });
    }

    /** The parameter's text; "" when it is missing. */
    protected static String text(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? "" : value.toString();
    }
}

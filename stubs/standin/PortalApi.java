/*
 * Stand-in for the OUni portal (OUniConstants.getApi()), which cannot be had: its info handler,
 * which echoes the form it gets back as the answer's data once a pid is given, and a file
 * download, which serves the text of its "text" parameter "times" times.
 */
package standin;

import org.json.JSONObject;

import java.io.OutputStream;
import java.util.Map;

public class PortalApi {

    static void register() {
        Server.route("/api/v1/handler", exchange -> {
            Map<String, String> p = Server.params(exchange);
            if (Server.empty(p.get("pid"))) {
                Server.answer(exchange, "1", "pid为空", null);
            } else {
                Server.answer(exchange, "0", "ok", new JSONObject(p));
            }
        });
        Server.route("/files/", exchange -> {
            Map<String, String> p = Server.params(exchange);
            StringBuilder body = new StringBuilder();
            for (int i = Integer.parseInt(p.get("times")); i > 0; i--) {
                body.append(p.get("text"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
    }
}

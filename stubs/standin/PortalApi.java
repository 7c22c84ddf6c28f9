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
            JSONObject answer = new JSONObject();
            try {
                if (p.get("pid") == null || p.get("pid").isEmpty()) {
                    answer.put("state", "1").put("errcMsg", "pid为空");
                } else {
                    answer.put("state", "0").put("errcMsg", "ok").put("data", new JSONObject(p));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Server.answer(exchange, 200, answer.toString());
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

/*
 * Stand-in for the eID registration server (HTTP, HttpConstants.HOST_NAME) on 127.0.0.1. It takes
 * the terminal's JSON {VERSION, IMEI, IMSI, OS_DESC, ...} and answers {"RESULT_CODE", "CLIENT_NO"}:
 * 9000 and a new client number for a new terminal, 9002 and its number for a known one, 9001 when
 * the IMEI is not 15 digits or the IMSI is missing. The relay stand-in asks it which terminals it
 * registered.
 */
package cn.cyravik.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationServer {
    private final HttpServer server;
    /** IMEI -> client number (16 hex digits). */
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public RegistrationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eid-ccs/active", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/eid-ccs/active";
    }

    /** The client number given to the terminal with this IMEI, or null. */
    public String clientNo(String imei) {
        return clients.get(imei);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String imei = req.getString("IMEI");
            String imsi = req.getString("IMSI");
            if (!"POST".equals(ex.getRequestMethod()) || imei == null || !imei.matches("[0-9]{15}")
                    || imsi == null || imsi.isEmpty()) {
                answer.put("RESULT_CODE", "9001");
            } else {
                String no = clients.get(imei);
                answer.put("RESULT_CODE", no == null ? "9000" : "9002");
                if (no == null) {
                    no = String.format("%016X", random.nextLong());
                    clients.put(imei, no);
                }
                answer.put("CLIENT_NO", no);
            }
        } catch (RuntimeException e) {
            answer.put("RESULT_CODE", "9001");
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

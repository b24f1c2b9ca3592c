/*
 * Stand-in for the gomobile class XRayPoint of the xray core (see client.Client). The app sets the
 * node's values, then checkJson builds the core's configuration and runLoop starts the core.
 *
 * checkJson reads from the settings folder (filePath) the files copied there from assets/config:
 * config.json, the base configuration (log, dns, local inbound, "direct" and "block" outbounds);
 * route_<roleForRoute>.json, the routing rules of the chosen mode (0 global, 1 bypass LAN,
 * 2 bypass mainland, 3 bypass LAN and mainland); and adblock.json, one rule sending ad domains to
 * "block", added first when notAdvertise is set. It puts a VLESS "proxy" outbound to the node
 * first (so unmatched traffic goes through it) and keeps the result in json. It throws when the
 * host, a numeric port, the uuid or the file path is missing.
 *
 * runLoop asks the callback for the tunnel with setup("mtu,address/prefix,route/prefix,dns"),
 * e.g. "1500,26.26.26.1/30,0.0.0.0/0,1.1.1.1", where dns is the first server of the base
 * configuration, and is running once setup returns 0. stopLoop ends the run, then calls shutdown.
 * No traffic is carried.
 */
package client;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

public final class XRayPoint {
    private final VPNServiceSupportsSet callback;
    private String connectHost = "";
    private String nodePort = "";
    private String nodeCdnIp = "";
    private String packageName = "";
    private String packageCodePath = "";
    private boolean needWs;
    private String needWsPath = "";
    private String userUuid = "";
    private String roleForRoute = "1";
    private String filePath = "";
    private boolean notAdvertise;
    private String xtlsFlow = "";
    private String json;
    private volatile boolean running;

    XRayPoint(VPNServiceSupportsSet callback) {
        this.callback = callback;
    }

    public String getConnectHost() { return connectHost; }
    public void setConnectHost(String value) { connectHost = value; }
    public String getNodePort() { return nodePort; }
    public void setNodePort(String value) { nodePort = value; }
    public String getNodeCdnIp() { return nodeCdnIp; }
    public void setNodeCdnIp(String value) { nodeCdnIp = value; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String value) { packageName = value; }
    public String getPackageCodePath() { return packageCodePath; }
    public void setPackageCodePath(String value) { packageCodePath = value; }
    public void setNeedWs(boolean value) { needWs = value; }
    public void setNeedWsPath(String value) { needWsPath = value; }
    public void setUserUuid(String value) { userUuid = value; }
    public void setRoleForRoute(String value) { roleForRoute = value; }
    public void setFilePath(String value) { filePath = value; }
    public void setNotAdvertise(boolean value) { notAdvertise = value; }
    public void setXtlsFlow(String value) { xtlsFlow = value; }
    public boolean isRunning() { return running; }

    public void checkJson() throws Exception {
        if (empty(connectHost) || empty(userUuid) || empty(filePath)) {
            throw new Exception("node host, uuid or file path missing");
        }
        int port;
        try {
            port = Integer.parseInt(nodePort);
        } catch (NumberFormatException e) {
            throw new Exception("node port missing or not a number: " + nodePort);
        }
        JSONObject config = new JSONObject(read("config.json"));
        JSONObject user = new JSONObject().put("id", userUuid).put("encryption", "none");
        if (!empty(xtlsFlow)) user.put("flow", xtlsFlow);
        JSONObject server = new JSONObject()
                .put("address", needWs && !empty(nodeCdnIp) ? nodeCdnIp : connectHost)
                .put("port", port)
                .put("users", new JSONArray().put(user));
        JSONObject stream = new JSONObject().put("network", needWs ? "ws" : "tcp").put("security", "tls")
                .put("tlsSettings", new JSONObject().put("serverName", connectHost));
        if (needWs) {
            stream.put("wsSettings", new JSONObject().put("path", needWsPath)
                    .put("headers", new JSONObject().put("Host", connectHost)));
        }
        JSONObject proxy = new JSONObject().put("tag", "proxy").put("protocol", "vless")
                .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                .put("streamSettings", stream);
        JSONArray outbounds = new JSONArray().put(proxy);
        JSONArray base = config.optJSONArray("outbounds");
        for (int i = 0; base != null && i < base.length(); i++) outbounds.put(base.get(i));
        config.put("outbounds", outbounds);

        JSONArray rules = new JSONArray();
        if (notAdvertise) rules.put(new JSONObject(read("adblock.json")));
        JSONArray modeRules = new JSONArray(read("route_" + roleForRoute + ".json"));
        for (int i = 0; i < modeRules.length(); i++) rules.put(modeRules.get(i));
        config.put("routing", new JSONObject().put("domainStrategy", "AsIs").put("rules", rules));
        json = config.toString();
    }

    public void runLoop() throws Exception {
        if (json == null) throw new Exception("checkJson has not built a configuration");
        if (running) return;
        JSONObject dnsConfig = new JSONObject(json).optJSONObject("dns");
        JSONArray servers = dnsConfig == null ? null : dnsConfig.optJSONArray("servers");
        String dns = servers == null ? "1.1.1.1" : servers.optString(0, "1.1.1.1");
        if (callback.setup("1500,26.26.26.1/30,0.0.0.0/0," + dns) != 0) {
            throw new Exception("tunnel setup failed");
        }
        running = true;
    }

    public void stopLoop() throws Exception {
        if (!running) return;
        running = false;
        callback.shutdown();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(filePath, name).toPath()), StandardCharsets.UTF_8);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

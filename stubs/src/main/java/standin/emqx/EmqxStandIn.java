/*
 * Publishing here reaches no subscribers: a message only feeds running traces and enabled rules,
 * and each HTTP action is sent inside the locked publish call, so a slow or failing endpoint
 * delays or fails the publish itself, whereas EMQX runs rule actions asynchronously.
 */
package standin.emqx;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.Method;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the EMQX 5 REST API (prefix /emqx/api/v5): dashboard login (Bearer token), rules,
 * HTTP connectors and actions, topic traces and their zip download, and publish. A published
 * message runs through the enabled rules that match one of their FROM topics and their WHERE
 * comparisons (joined by AND): the SELECT fields (topic, payload, payload paths such as
 * payload.a."b", replace, split, nth, length, each "as x") make the output. A republish action
 * publishes it to its topic; an "http:name" action fills ${x} in its body template from it and
 * sends it with its method, path and headers to its connector's URL. A running trace logs every
 * message on its topic, a republished one with "republish_message", as "... payload:{json}".
 * State lives in memory, seeded from standin/emqx.json.
 */
@RestController
@RequestMapping("/emqx/api/v5")
public class EmqxStandIn {

    private static final Pattern SQL = Pattern.compile("\\s*SELECT\\s(.*?)\\sFROM\\s(.*?)(?:\\sWHERE\\s(.*?))?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern AS = Pattern.compile("\\s*(.*)\\s+as\\s+(\\w+)\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CALL = Pattern.compile("(\\w+)\\s*\\((.*)\\)", Pattern.DOTALL);
    private static final Pattern COMPARE = Pattern.compile("(.*?)(!=|<>|>=|<=|=|>|<)(.*)", Pattern.DOTALL);
    private final JSONObject state = StandInServer.seed("emqx");

    @PostMapping("/login")
    public synchronized ResponseEntity<JSONObject> login(@RequestBody String body) {
        JSONObject req = JSONUtil.parseObj(body, true);
        if (!StrUtil.equals(state.getJSONObject("users").getStr(req.getStr("username")), req.getStr("password"))) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_USERNAME_OR_PWD");
        }
        // A random id that never expires, unlike the expiring JWT that EMQX issues.
        String token = IdUtil.fastSimpleUUID();
        state.getJSONArray("tokens").add(token);
        return ResponseEntity.ok(JSONUtil.createObj().set("token", token).set("version", "5"));
    }

    @GetMapping("/rules")
    public ResponseEntity<JSONObject> rules(@RequestHeader(value = "Authorization", required = false) String auth) {
        // Every rule comes back in one list, without the page metadata that EMQX adds.
        return ok(auth, JSONUtil.createObj().set("data", state.getJSONObject("rules").values()));
    }

    @GetMapping("/rules/{id}")
    public ResponseEntity<JSONObject> rule(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return found(auth, "rules", id);
    }

    @PostMapping("/rules")
    public ResponseEntity<JSONObject> createRule(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject rule = JSONUtil.parseObj(body, true);
        // The SQL is stored unchecked, so a bad statement only shows at publish time, whereas EMQX
        // rejects invalid SQL when the rule is created.
        return create(auth, "rules", StrUtil.blankToDefault(rule.getStr("id"), IdUtil.fastSimpleUUID()), rule);
    }

    @DeleteMapping("/rules/{id}")
    public ResponseEntity<JSONObject> deleteRule(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "rules", id);
    }

    @GetMapping("/connectors/{id}")
    public ResponseEntity<JSONObject> connector(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return found(auth, "connectors", id);
    }

    @PostMapping("/connectors")
    public ResponseEntity<JSONObject> createConnector(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject connector = JSONUtil.parseObj(body, true);
        return create(auth, "connectors", connector.getStr("type") + ":" + connector.getStr("name"), connector);
    }

    @DeleteMapping("/connectors/{id}")
    public ResponseEntity<JSONObject> deleteConnector(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "connectors", id);
    }

    @PostMapping("/actions")
    public ResponseEntity<JSONObject> createAction(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject action = JSONUtil.parseObj(body, true);
        if (authorized(auth) && !state.getJSONObject("connectors").containsKey(action.getStr("type") + ":" + action.getStr("connector"))) {
            return error(HttpStatus.BAD_REQUEST, "BAD_REQUEST");
        }
        return create(auth, "actions", action.getStr("type") + ":" + action.getStr("name"), action);
    }

    @DeleteMapping("/actions/{id}")
    public ResponseEntity<JSONObject> deleteAction(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "actions", id);
    }

    @GetMapping("/trace")
    public ResponseEntity<Object> traces(@RequestHeader(value = "Authorization", required = false) String auth) {
        if (!authorized(auth)) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        return ResponseEntity.ok(state.getJSONObject("traces").values());
    }

    @PostMapping("/trace")
    public ResponseEntity<JSONObject> createTrace(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject trace = JSONUtil.parseObj(body, true).set("status", "running").set("log", new JSONArray());
        return create(auth, "traces", trace.getStr("name"), trace);
    }

    @PutMapping("/trace/{name}/stop")
    public synchronized ResponseEntity<JSONObject> stopTrace(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) {
        JSONObject trace = state.getJSONObject("traces").getJSONObject(name);
        if (authorized(auth) && trace != null) {
            trace.set("status", "stopped");
        }
        return found(auth, "traces", name);
    }

    @DeleteMapping("/trace/{name}")
    public ResponseEntity<JSONObject> deleteTrace(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) {
        return delete(auth, "traces", name);
    }

    /**
     * The trace's log as {name}.log in a zip.
     */
    @GetMapping("/trace/{name}/download")
    public ResponseEntity<byte[]> download(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) throws IOException {
        JSONObject trace = state.getJSONObject("traces").getJSONObject(name);
        if (!authorized(auth) || trace == null) {
            return ResponseEntity.status(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED).build();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".log"));
            zip.write(String.join("\n", trace.getJSONArray("log").toList(String.class)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return ResponseEntity.ok(bytes.toByteArray());
    }

    @PostMapping("/publish")
    public synchronized ResponseEntity<JSONObject> publish(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        if (!authorized(auth)) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
        }
        JSONObject msg = JSONUtil.parseObj(body, true);
        // A payload_encoding of base64 is not decoded here as EMQX does; the payload is always
        // taken as text.
        deliver(msg.getStr("topic"), msg.getStr("payload"), "PUBLISH");
        return ResponseEntity.ok(JSONUtil.createObj().set("id", IdUtil.fastSimpleUUID()));
    }

    private void deliver(String topic, String payload, String event) {
        for (Object t : state.getJSONObject("traces").values()) {
            JSONObject trace = (JSONObject) t;
            // Only the trace's topic is matched and any start or end time is ignored, whereas EMQX
            // traces can also select clients or IP addresses and end on their own.
            if ("running".equals(trace.getStr("status")) && matches(trace.getStr("topic"), topic)) {
                trace.getJSONArray("log").add(DateUtil.now() + " [MQTT] " + event + ", topic: " + topic + ", payload:" + payload);
            }
        }
        for (Object r : state.getJSONObject("rules").values()) {
            JSONObject rule = (JSONObject) r;
            Matcher sql = SQL.matcher(rule.getStr("sql"));
            // A payload that is not a JSON object skips every rule here, while EMQX runs rules on
            // any payload.
            if (!rule.getBool("enable", true) || !sql.matches() || !JSONUtil.isTypeJSONObject(payload)
                    || ReUtil.findAll("\"([^\"]+)\"", sql.group(2), 1).stream().noneMatch(from -> matches(from, topic))) {
                continue;
            }
            JSONObject input = JSONUtil.createObj().set("topic", topic).set("payload", JSONUtil.parseObj(payload));
            if (sql.group(3) != null && !where(sql.group(3), input)) {
                continue;
            }
            JSONObject output = new JSONObject();
            for (String field : split(sql.group(1))) {
                Matcher as = AS.matcher(field);
                // A field without "as", including *, adds nothing to the output, unlike EMQX,
                // where SELECT * passes all fields through.
                if (as.matches()) {
                    output.set(as.group(2), eval(as.group(1), input));
                }
            }
            for (Object a : rule.getJSONArray("actions")) {
                if (a instanceof JSONObject && "republish".equals(((JSONObject) a).getStr("function"))) {
                    // The topic is used literally and any payload, qos or retain template in args
                    // is ignored, so the whole output goes out as JSON, whereas EMQX fills
                    // templates in these.
                    deliver(((JSONObject) a).getJSONObject("args").getStr("topic"), output.toString(), "republish_message");
                } else if (StrUtil.startWith(String.valueOf(a), "http:") && state.getJSONObject("actions").containsKey(String.valueOf(a))) {
                    send(state.getJSONObject("actions").getJSONObject(String.valueOf(a)), output);
                }
            }
        }
    }

    /**
     * Posts the action's body template, ${x} filled from the rule's output, to its connector.
     */
    private void send(JSONObject action, JSONObject output) {
        JSONObject params = action.getJSONObject("parameters");
        JSONObject connector = state.getJSONObject("connectors").getJSONObject(action.getStr("type") + ":" + action.getStr("connector"));
        HttpRequest request = HttpRequest.of(connector.getStr("url") + params.getStr("path"))
                .method(Method.valueOf(params.getStr("method").toUpperCase()))
                .body(ReUtil.replaceAll(params.getStr("body"), "\\$\\{(\\w+)}", m -> Objects.toString(output.get(m.group(1)), "")));
        connector.getJSONObject("headers").forEach((k, v) -> request.header(k, String.valueOf(v)));
        params.getJSONObject("headers").forEach((k, v) -> request.header(k, String.valueOf(v)));
        request.execute().close();
    }

    private static boolean where(String condition, JSONObject input) {
        // Conditions joined by OR, NOT or parentheses are not understood and fail the rule.
        for (String c : condition.split("(?i)\\s+and\\s+")) {
            Matcher m = COMPARE.matcher(c);
            if (!m.matches()) {
                return false;
            }
            Object a = eval(m.group(1), input), b = eval(m.group(3), input);
            int r = a instanceof Number && b instanceof Number ? new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()))
                    : StrUtil.compare(StrUtil.toStringOrNull(a), StrUtil.toStringOrNull(b), true);
            String op = m.group(2);
            if ((op.endsWith("=") && r == 0 || op.contains("<") && r < 0 || op.contains(">") && r > 0) == op.startsWith("!")) {
                return false;
            }
        }
        return true;
    }

    /**
     * A quoted text, a number, a function call or a path of names ("topic", "payload.a."b"").
     */
    private static Object eval(String expression, JSONObject input) {
        String e = expression.trim();
        if (e.startsWith("'")) {
            return StrUtil.unWrap(e, '\'');
        }
        if (NumberUtil.isNumber(e)) {
            return NumberUtil.parseNumber(e);
        }
        Matcher call = CALL.matcher(e);
        if (call.matches()) {
            List<Object> args = split(call.group(2)).stream().map(a -> eval(a, input)).collect(Collectors.toList());
            switch (call.group(1).toLowerCase()) {
                case "replace":
                    return StrUtil.replace(StrUtil.toStringOrNull(args.get(0)), StrUtil.toStringOrNull(args.get(1)), StrUtil.toStringOrNull(args.get(2)));
                case "split":
                    return StrUtil.split(StrUtil.toStringOrNull(args.get(0)), StrUtil.toStringOrNull(args.get(1)), false, true);
                case "nth":
                    return ((List<?>) args.get(1)).get(((Number) args.get(0)).intValue() - 1);
                case "length":
                    return args.get(0) instanceof List ? ((List<?>) args.get(0)).size() : StrUtil.length(StrUtil.toStringOrNull(args.get(0)));
                default:
                    throw new IllegalArgumentException("unknown function " + call.group(1));
            }
        }
        Object value = input;
        for (String key : ReUtil.findAll("\"([^\"]*)\"|(\\w+)", e, 0)) {
            value = value instanceof JSONObject ? ((JSONObject) value).get(StrUtil.unWrap(key, '"')) : null;
        }
        return value;
    }

    /**
     * Splits at the commas outside brackets and quotes.
     */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            quoted ^= c == '\'';
            depth += quoted ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && depth == 0 && !quoted) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    /**
     * MQTT topic filter match (+ one level, # the rest).
     */
    private static boolean matches(String filter, String topic) {
        String[] f = filter.split("/");
        String[] t = topic.split("/");
        for (int i = 0; i < f.length; i++) {
            if ("#".equals(f[i])) {
                return true;
            }
            if (i >= t.length || !("+".equals(f[i]) || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private synchronized ResponseEntity<JSONObject> create(String auth, String kind, String id, JSONObject item) {
        if (!authorized(auth)) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
        }
        if (state.getJSONObject(kind).containsKey(id)) {
            return error(HttpStatus.BAD_REQUEST, "ALREADY_EXISTS");
        }
        state.getJSONObject(kind).set(id, item.set("id", id));
        return ResponseEntity.status(HttpStatus.CREATED).body(item);
    }

    private ResponseEntity<JSONObject> found(String auth, String kind, String id) {
        JSONObject item = state.getJSONObject(kind).getJSONObject(id);
        if (!authorized(auth) || item == null) {
            return error(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED, authorized(auth) ? "NOT_FOUND" : "BAD_TOKEN");
        }
        return ResponseEntity.ok(item);
    }

    private synchronized ResponseEntity<JSONObject> delete(String auth, String kind, String id) {
        if (!authorized(auth) || state.getJSONObject(kind).remove(id) == null) {
            return error(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED, authorized(auth) ? "NOT_FOUND" : "BAD_TOKEN");
        }
        return ResponseEntity.noContent().build();
    }

    private ResponseEntity<JSONObject> ok(String auth, JSONObject body) {
        return authorized(auth) ? ResponseEntity.ok(body) : error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
    }

    /**
     * Only Bearer tokens from login count; EMQX also accepts an API key and secret as HTTP basic
     * auth.
     */
    private boolean authorized(String auth) {
        return auth != null && state.getJSONArray("tokens").contains(StrUtil.removePrefix(auth, "Bearer "));
    }

    private static ResponseEntity<JSONObject> error(HttpStatus status, String code) {
        return ResponseEntity.status(status).body(JSONUtil.createObj().set("code", code).set("message", code));
    }
}

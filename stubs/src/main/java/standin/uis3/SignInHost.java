package standin.uis3;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Base of the sign-in stand-in hosts (UIS3, jckj): their users (each with a token) and tenants,
 * seeded from standin/{host}.json, the tenant admin API that 008_sso forwards to (list, add,
 * delete; token in header satoken) and the log of tenants added and deleted, which the sign-in
 * clients follow from its end on. Answers are {code,msg,data}, code 200 for success, 401 for an
 * unknown token.
 */
public abstract class SignInHost {
    private final List<JSONObject> users;
    private final Map<String, JSONObject> tenants = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    protected SignInHost(String host) {
        JSONObject seed = StandInServer.seed(host);
        users = seed.getJSONArray("users").toList(JSONObject.class);
        seed.getJSONArray("tenants").toList(JSONObject.class).forEach(t -> tenants.put(t.getStr("id"), t));
    }

    /**
     * The user holding one of these tokens, or null.
     */
    public JSONObject userByToken(String... tokens) {
        for (String token : tokens) {
            for (JSONObject user : users) {
                if (token != null && (token.equals(user.getStr("token")) || token.equals(user.getStr("accessToken")))) {
                    return user;
                }
            }
        }
        return null;
    }

    public JSONObject userById(String id) {
        return users.stream().filter(u -> u.getStr("id").equals(id)).findFirst().orElse(null);
    }

    public JSONObject tenant(String id) {
        return id == null ? null : tenants.get(id);
    }

    public synchronized List<JSONObject> tenants() {
        return new JSONArray(tenants.values()).toList(JSONObject.class);
    }

    /**
     * The user's tenants that still exist.
     */
    public JSONArray tenantsOf(JSONObject user) {
        JSONArray list = new JSONArray();
        user.getJSONArray("tenantIds").forEach(id -> {
            if (tenants.containsKey(id)) {
                list.add(tenants.get(id));
            }
        });
        return list;
    }

    /**
     * Makes the tenant the user's current one, if it is one of his.
     */
    public boolean switchTenant(JSONObject user, String tenantId) {
        if (!user.getJSONArray("tenantIds").contains(tenantId) || !tenants.containsKey(tenantId)) {
            return false;
        }
        user.set("currentTenantId", tenantId);
        return true;
    }

    @GetMapping("/tenant/list")
    public String list(@RequestHeader(value = "satoken", required = false) String token) {
        return userByToken(token) == null ? fail(401, "token invalid") : ok(tenants());
    }

    @PostMapping("/tenant/add")
    public String add(@RequestHeader(value = "satoken", required = false) String token, @RequestBody String tenant) {
        return userByToken(token) == null ? fail(401, "token invalid") : addTenant(JSONUtil.parseObj(tenant));
    }

    @PostMapping("/tenant/delete")
    public String delete(@RequestHeader(value = "satoken", required = false) String token, @RequestParam String id) {
        return userByToken(token) == null ? fail(401, "token invalid") : deleteTenant(id);
    }

    private String addTenant(JSONObject tenant) {
        String id = tenant.getStr("id");
        if (id == null || tenant.getStr("name") == null) {
            return fail(400, "id and name are required");
        }
        if (tenants.putIfAbsent(id, tenant) != null) {
            return fail(409, "tenant exists: " + id);
        }
        event("add", tenant);
        return ok(tenant);
    }

    private String deleteTenant(String id) {
        JSONObject tenant = id == null ? null : tenants.remove(id);
        if (tenant == null) {
            return fail(404, "no tenant " + id);
        }
        event("delete", tenant);
        return ok(tenant);
    }

    /**
     * Tenants added and deleted, from the given sequence number on.
     */
    public String eventsFrom(int from) {
        return ok(new JSONArray(events.subList(Math.min(Math.max(from, 0), events.size()), events.size())));
    }

    /**
     * The sequence number of the next tenant event (the log's current end).
     */
    public String eventsEnd() {
        return ok(events.size());
    }

    private synchronized void event(String type, JSONObject tenant) {
        events.add(new JSONObject().set("seq", events.size()).set("type", type).set("tenant", tenant));
    }

    public static String ok(Object data) {
        return new JSONObject().set("code", 200).set("msg", "ok").set("data", data).toString();
    }

    public static String fail(int code, String msg) {
        return new JSONObject().set("code", code).set("msg", msg).toString();
    }
}

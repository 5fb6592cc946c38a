package standin.uis3;

import cn.hutool.json.JSONObject;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the UIS3 sign-in server, under /uis3: the signed-in user (token in header satoken)
 * with his tenants, switching his tenant, a tenant by id, and the tenant admin API that 008_sso
 * forwards to (list, add, delete); added and deleted tenants are logged for the UIS3 client
 * (GET /uis3/tenant/events?from=, its end GET /uis3/tenant/events/end). Users and tenants come
 * from standin/uis3.json. Answers are {code:200,msg,data}; an unknown token is answered code 401.
 */
@RestController
@RequestMapping(value = "/uis3", produces = MediaType.APPLICATION_JSON_VALUE)
public class Uis3StandIn extends SignInHost {

    public Uis3StandIn() {
        super("uis3");
    }

    @GetMapping("/sys/userinfo")
    public String userinfo(@RequestHeader(value = "satoken", required = false) String token) {
        JSONObject user = userByToken(token);
        if (user == null) {
            return fail(401, "token invalid");
        }
        JSONObject current = tenant(user.getStr("currentTenantId"));
        return ok(new JSONObject().set("id", user.getStr("id")).set("username", user.getStr("username"))
                .set("realName", user.getStr("realName")).set("tenants", tenantsOf(user))
                .set("currentTenant", current).set("currentTenantId", current == null ? null : current.getStr("id")));
    }

    @GetMapping("/sys/switchTenantById")
    public String switchTenant(@RequestHeader(value = "satoken", required = false) String token, @RequestParam String tenantId) {
        JSONObject user = userByToken(token);
        if (user == null) {
            return fail(401, "token invalid");
        }
        return switchTenant(user, tenantId) ? ok(tenantId) : fail(403, "not a tenant of the user");
    }

    @GetMapping("/tenant/findById")
    public String findById(@RequestParam String id) {
        JSONObject tenant = tenant(id);
        return tenant == null ? fail(404, "no tenant " + id) : ok(tenant);
    }

    @GetMapping("/tenant/events")
    public String events(@RequestParam(defaultValue = "0") int from) {
        return eventsFrom(from);
    }

    @GetMapping("/tenant/events/end")
    public String end() {
        return eventsEnd();
    }
}

package standin.jckj;

import cn.hutool.core.util.ReUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import standin.uis3.SignInHost;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the jckj sign-in servers (the 2.x SSO server, its sa-token SSO server and its
 * tenant server), under /jckj: the signed-in user (token in header satoken or access_token) with
 * his tenants, current tenant (switched with ?currTenant=), admin tenants and menus; his
 * integration-framework token; tenants page by page (filterParam id_EQ=... or id_EQ_...); and the
 * tenant admin API that 008_sso forwards to (list, add, delete), logged for the clients
 * (GET /jckj/sso/tenantEvents?from=, its end GET /jckj/sso/tenantEvents/end). Users and tenants
 * come from standin/jckj.json. Answers are {code:200,msg,data}; an unknown token is answered code
 * 401.
 */
@RestController
@RequestMapping(value = "/jckj", produces = MediaType.APPLICATION_JSON_VALUE)
public class JckjStandIn extends SignInHost {

    public JckjStandIn() {
        super("jckj");
    }

    @GetMapping("/sso/currTenant")
    public String currTenant(@RequestHeader(value = "satoken", required = false) String token,
                             @RequestHeader(value = "access_token", required = false) String accessToken,
                             @RequestParam(required = false) String currTenant) {
        JSONObject user = userByToken(token, accessToken);
        if (user == null) {
            return fail(401, "token invalid");
        }
        if (currTenant != null && !switchTenant(user, currTenant)) {
            return fail(403, "not a tenant of the user");
        }
        JSONObject current = tenant(user.getStr("currentTenantId"));
        return ok(new JSONObject().set("id", user.getStr("id")).set("username", user.getStr("username"))
                .set("alias", user.getStr("alias")).set("realName", user.getStr("alias")).set("tel", user.getStr("tel"))
                .set("regions", user.getJSONArray("regions")).set("tenants", tenantsOf(user))
                .set("currTenant", current).set("currentTenant", current)
                .set("currentTenantId", current == null ? null : current.getStr("id"))
                .set("adminTenantIds", user.getJSONArray("adminTenantIds")).set("menus", user.getJSONArray("menus")));
    }

    @GetMapping("/sso/jckjToken")
    public String jckjToken(@RequestHeader(value = "satoken", required = false) String token,
                            @RequestParam(required = false) String userId) {
        JSONObject user = userByToken(token);
        if (user == null) {
            return fail(401, "token invalid");
        }
        JSONObject of = userId == null ? user : userById(userId);
        if (of == null) {
            return fail(404, "no user " + userId);
        }
        String regionCode = of.getJSONArray("regions").toList(JSONObject.class).stream()
                .map(r -> r.getStr("code")).collect(Collectors.joining(","));
        return ok(new JSONObject().set("accessToken", of.getStr("accessToken"))
                .set("user", new JSONObject().set("id", of.getStr("id")).set("username", of.getStr("username")).set("regionCode", regionCode)));
    }

    @GetMapping("/tenant/queryPage")
    public String queryPage(@RequestHeader(value = "access_token", required = false) String accessToken,
                            @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int size,
                            @RequestParam(required = false) String filterParam) {
        if (userByToken(accessToken) == null) {
            return fail(401, "token invalid");
        }
        String id = filterParam == null ? null : ReUtil.get("^id_EQ[=_](.*)$", filterParam, 1);
        List<JSONObject> all = tenants().stream().filter(t -> id == null || id.equals(t.getStr("id"))).collect(Collectors.toList());
        long skip = Math.max(page - 1, 0) * (long) size;
        return ok(new JSONObject().set("total", all.size())
                .set("records", new JSONArray(all.stream().skip(skip).limit(size).collect(Collectors.toList()))));
    }

    @GetMapping("/sso/tenantEvents")
    public String events(@RequestParam(defaultValue = "0") int from) {
        return eventsFrom(from);
    }

    @GetMapping("/sso/tenantEvents/end")
    public String end() {
        return eventsEnd();
    }
}

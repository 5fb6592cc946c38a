package standin.sms;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the SMS gateway that 010_sdk's Hbsms4jService posts to, under /sms (POST
 * /sms/submit). The body is Base64 of the JSON {ecName, apId, mobiles, content, sign, addSerial,
 * mac}; the account (ecName, apId) and its secret key come from standin/sms.json, and the mac must
 * be the MD5 hex of ecName+apId+secretKey+mobiles+content+sign+addSerial. A message that passes is
 * kept; the answer is {success, rspcod}. GET /sms lists the kept messages.
 */
@RestController
@RequestMapping(value = "/sms", produces = MediaType.APPLICATION_JSON_VALUE)
public class SmsGatewayHost {
    private final List<JSONObject> accounts = StandInServer.seed("sms").getJSONArray("accounts").toList(JSONObject.class);
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    @PostMapping("/submit")
    public String submit(@RequestBody String body) {
        JSONObject sms = JSONUtil.parseObj(Base64.decodeStr(body.trim()));
        JSONObject account = accounts.stream().filter(a -> a.getStr("ecName").equals(sms.getStr("ecName"))
                && a.getStr("apId").equals(sms.getStr("apId"))).findFirst().orElse(null);
        if (account == null) {
            return answer(false, "InvalidUsrOrPwd");
        }
        String mac = SecureUtil.md5(sms.getStr("ecName") + sms.getStr("apId") + account.getStr("secretKey")
                + sms.getStr("mobiles") + sms.getStr("content") + sms.getStr("sign") + sms.getStr("addSerial", ""));
        if (!mac.equals(sms.getStr("mac"))) {
            return answer(false, "IllegalMac");
        }
        messages.add(sms);
        return answer(true, "success");
    }

    @GetMapping
    public String messages() {
        return JSONUtil.toJsonStr(messages);
    }

    private static String answer(boolean success, String rspcod) {
        return new JSONObject().set("success", success).set("rspcod", rspcod).toString();
    }
}

package standin.wx;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the WeChat Work group-robot webhook (POST cgi-bin/webhook/send?key=...), under /wx.
 * The keys of the group robots come from standin/wx.json. A message sent to a known key whose
 * msgtype names an object in the body is kept and answered {errcode:0,errmsg:"ok"}, otherwise the
 * webhook's error code is answered. GET /wx lists the kept messages.
 */
@RestController
@RequestMapping(value = "/wx", produces = MediaType.APPLICATION_JSON_VALUE)
public class WxWebhookHost {
    private final Set<String> keys = new HashSet<>(StandInServer.seed("wx").getJSONArray("keys").toList(String.class));
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    @PostMapping("/cgi-bin/webhook/send")
    public String send(@RequestParam(required = false) String key, @RequestBody String body) {
        if (!keys.contains(key)) {
            return answer(93000, "invalid webhook url");
        }
        JSONObject message = JSONUtil.parseObj(body);
        String type = message.getStr("msgtype");
        if (type == null || !(message.get(type) instanceof JSONObject)) {
            return answer(40008, "invalid message type");
        }
        // No send rate is counted, so every valid message is kept. The WeChat Work webhook refuses
        // more than 20 messages a minute from one robot.
        messages.add(new JSONObject().set("key", key).set("message", message));
        return answer(0, "ok");
    }

    @GetMapping
    public String messages() {
        return JSONUtil.toJsonStr(messages);
    }

    private static String answer(int errcode, String errmsg) {
        return new JSONObject().set("errcode", errcode).set("errmsg", errmsg).toString();
    }
}

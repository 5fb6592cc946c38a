package standin.gwai;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the GW AI video-analysis service (POST /gw/event_post_push, event_post_task_list,
 * event_post_close, event_post_delete_task). A pushed task (id, ifsaddress, ofsaddress,
 * Interpret_param targets, bizData, ...) is kept under its id when every target is one of the
 * models in standin/gwai.json; close marks it closed, delete removes it, the list answers the kept
 * tasks. Answers {"200": ...} on success, {"400"|"404": message} otherwise. It sends no results.
 */
@RestController
@RequestMapping(value = "/gw", produces = MediaType.APPLICATION_JSON_VALUE)
public class GwAiHost {
    private final Set<String> models = new HashSet<>(StandInServer.seed("gwai").getJSONArray("models").toList(String.class));
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();

    @PostMapping("/event_post_push")
    public String push(@RequestBody String body) {
        JSONObject task = JSONUtil.parseObj(body, true);
        String id = task.getStr("id");
        if (StrUtil.hasEmpty(id, task.getStr("ifsaddress"))) {
            return answer("400", "id和ifsaddress不能为空");
        }
        for (Object target : task.getJSONArray("Interpret_param").getByPath("target", Set.class)) {
            if (!models.contains(target)) {
                return answer("400", "未知模型" + target);
            }
        }
        tasks.put(id, task.set("status", "running"));
        return answer("200", id);
    }

    @PostMapping("/event_post_task_list")
    public String list() {
        return answer("200", tasks.values());
    }

    @PostMapping("/event_post_close")
    public String close(@RequestBody String body) {
        JSONObject task = tasks.get(JSONUtil.parseObj(body).getStr("id", ""));
        if (task == null) {
            return answer("404", "任务不存在");
        }
        task.set("status", "closed");
        return answer("200", task.getStr("id"));
    }

    @PostMapping("/event_post_delete_task")
    public String delete(@RequestBody String body) {
        JSONObject task = tasks.remove(JSONUtil.parseObj(body).getStr("id", ""));
        return task == null ? answer("404", "任务不存在") : answer("200", task.getStr("id"));
    }

    private static String answer(String code, Object data) {
        return new JSONObject().set(code, data).toString();
    }
}

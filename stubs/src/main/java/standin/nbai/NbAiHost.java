package standin.nbai;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the internal (NB) AI video-analysis service (POST /ai/start, /ai/stop). A started
 * task (id, in_video, out_stream, interpret_param targets, biz_data, ...) is kept under a new task
 * id when every target is one of the models in standin/nbai.json and answered
 * {status:"ok",id}; stop removes it by that id; failures answer {status:"error",message}.
 * GET /ai lists the kept tasks. It sends no results.
 */
@RestController
@RequestMapping(value = "/ai", produces = MediaType.APPLICATION_JSON_VALUE)
public class NbAiHost {
    private final Set<String> models = new HashSet<>(StandInServer.seed("nbai").getJSONArray("models").toList(String.class));
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();

    @PostMapping("/start")
    public String start(@RequestBody String body) {
        JSONObject task = JSONUtil.parseObj(body);
        if (StrUtil.isEmpty(task.getStr("in_video"))) {
            return error("in_video不能为空");
        }
        for (Object target : task.getJSONArray("interpret_param").getByPath("target", Set.class)) {
            if (!models.contains(target)) {
                return error("未知模型" + target);
            }
        }
        String taskId = IdUtil.fastSimpleUUID();
        tasks.put(taskId, task.set("task_id", taskId));
        return new JSONObject().set("status", "ok").set("id", taskId).toString();
    }

    @PostMapping("/stop")
    public String stop(@RequestBody String body) {
        if (tasks.remove(JSONUtil.parseObj(body).getStr("id", "")) == null) {
            return error("任务不存在");
        }
        return new JSONObject().set("status", "ok").toString();
    }

    @GetMapping
    public String list() {
        return JSONUtil.toJsonStr(tasks.values());
    }

    private static String error(String message) {
        return new JSONObject().set("status", "error").set("message", message).toString();
    }
}

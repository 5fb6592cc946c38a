package standin.cmlcai;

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
 * Stand-in for the China Mobile AI video-analysis service (POST plugin/task/start, list, stop),
 * under /cmlcai. A started plugin task (plugin_task_id, request.input.rtmp, request.output.rtmp,
 * request.reference.model, ...) is kept under its id when the model is one of standin/cmlcai.json;
 * the list answers the kept tasks, stop removes one. Answers {code:0,data} on success, otherwise
 * {code,error_msg}. It sends no results.
 */
@RestController
@RequestMapping(value = "/cmlcai/plugin/task", produces = MediaType.APPLICATION_JSON_VALUE)
public class CmlcAiHost {
    private final Set<String> models = new HashSet<>(StandInServer.seed("cmlcai").getJSONArray("models").toList(String.class));
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();

    @PostMapping("/start")
    public String start(@RequestBody String body) {
        JSONObject task = JSONUtil.parseObj(body);
        String id = task.getStr("plugin_task_id");
        if (StrUtil.hasEmpty(id, task.getByPath("request.input.rtmp", String.class))) {
            return error(400, "plugin_task_id和request.input.rtmp不能为空");
        }
        if (!models.contains(task.getByPath("request.reference.model", String.class))) {
            return error(400, "未知模型");
        }
        tasks.put(id, task);
        return ok(id);
    }

    @PostMapping("/list")
    public String list() {
        return ok(tasks.values());
    }

    @PostMapping("/stop")
    public String stop(@RequestBody String body) {
        JSONObject task = tasks.remove(JSONUtil.parseObj(body).getStr("plugin_task_id", ""));
        return task == null ? error(404, "任务不存在") : ok(task.getStr("plugin_task_id"));
    }

    private static String ok(Object data) {
        return new JSONObject().set("code", 0).set("data", data).toString();
    }

    private static String error(int code, String message) {
        return new JSONObject().set("code", code).set("error_msg", message).toString();
    }
}

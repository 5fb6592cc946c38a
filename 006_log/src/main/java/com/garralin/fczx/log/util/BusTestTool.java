/*
 * Fetches file-upload callback log entries for one device within a fixed time window from a remote
 * log endpoint, keeps only those tied to one flight id, and prints the distinct transaction ids
 * with their count. getFileUp builds a parameter map and has buildUrlParameters turn it into a
 * query string appended after "?". It then parses the JSON reply and filters it in place. main
 * runs a JSON path lookup on a one-entry map before calling getFileUp.
 */
package com.garralin.fczx.log.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusTestTool {
    /**
     * Joins every entry with a non-empty value as key=value separated by "&", so {size=5000,
     * event=x} yields "size=5000&event=x" in the map's iteration order. Values are written with
     * toString as they stand, and a null or empty map gives "".
     */
    private static String buildUrlParameters(Map<String, Object> arguments) {
        String urlParameters = "";
        if (ObjectUtil.isNotEmpty(arguments)) {
            List<String> args = new ArrayList<>();
            for (String k : arguments.keySet()) {
                if (ObjectUtil.isNotEmpty(arguments.get(k))) {
                    args.add(k.concat("=").concat(arguments.get(k).toString()));
                }
            }
            urlParameters = String.join("&", args);
        }
        return urlParameters;
    }
    public static void getFileUp() {
        String id="7fb3091a-8b79-42fb-a796-c3a15224421b";
        String startTime="2025-07-22 03:16:21";
        String endTime="2025-07-22 03:26:21";
        String url="http://203.0.113.10:8070/fczx-server/api/log/v1/event/logs";
        Map<String, Object> param = new HashMap<>();
        param.put("event", "file_upload_callback");
        param.put("sn", "8UUXN3W00A04AR");
        param.put("size", 5000);
        // Both bounds are sent as epoch milliseconds parsed from the local date-time strings.
        param.put("startTime", DateUtil.parseDateTime(startTime).getTime());
        param.put("endTime", DateUtil.parseDateTime(endTime).getTime());
        String res = HttpUtil.createGet(url.concat("?").concat(buildUrlParameters(param)))
                .execute().body();
        if (ObjectUtil.isNotEmpty(res)) {
            JSONObject json = JSONUtil.parseObj(res);
            // The reply's "content" array is read as a list of entries, each carrying a topic and
            // a payload.
            List<JSONObject> array = json.getBeanList("content", JSONObject.class);
            if (!array.isEmpty()) {
                // 去除event
                array.removeIf(arr -> arr.getStr("topic").endsWith("events_reply"));
                // After dropping reply topics, only entries whose payload file ext flight_id
                // equals id remain.
                array.removeIf(arr -> !arr.getByPath("payload.data.file.ext.flight_id", String.class).equals(id));
                // 查看tid数量
                Set<String> tid=new HashSet<>();
                // The set collapses repeats, so the printed size is the number of distinct payload
                // tids.
                array.forEach(arr -> tid.add(arr.getByPath("payload.tid", String.class)));
                System.out.println(tid);
                System.out.println(tid.size());
            }
        }

    }


    public static void main(String[] args) {
        Map map = MapUtil.of("abc","abc");
        System.out.println(new JSONObject(map).getByPath("aaa").toString());

        getFileUp();

    }

}

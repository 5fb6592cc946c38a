/*
 * Every path goes through one handler locked on the instance, and mappings are stored but never
 * applied: queries compare source values directly, scores are fixed, and hit totals are always
 * exact, whereas Elasticsearch by default counts exactly only up to 10,000 and reports more as a
 * lower bound.
 */
package standin.es;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import standin.StandInServer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stands in for an Elasticsearch 7 server: the part of its REST API that 006_log's client sends
 * (root info document with the product header, index exists/create, mappings, indexing a document,
 * search with bool/term/range queries, sort, size, search_after, counts and scrolls). Served on its
 * own port (standin.es.port, default 19200; a free one when server.port=0, as in tests), since the
 * client takes no path in its URIs. Documents are kept per index in memory, seeded from standin/es.json
 * ({index: {mappings, docs: {id: source}}}).
 */
@Component
public class ElasticsearchStandIn {

    private final JSONObject indices = StandInServer.seed("es");

    private final Map<String, JSONObject> scrolls = new HashMap<>();

    @Value("${standin.es.port:19200}")
    private int port;

    @Value("${server.port:8080}")
    private int serverPort;

    private HttpServer server;

    @PostConstruct
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", serverPort == 0 ? 0 : port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    @PreDestroy
    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] p = StrUtil.splitTrim(ex.getRequestURI().getPath(), '/').toArray(new String[0]);
        String body = IoUtil.readUtf8(ex.getRequestBody());
        JSONObject req = JSONUtil.parseObj(StrUtil.blankToDefault(body, "{}"));
        String query = StrUtil.nullToEmpty(ex.getRequestURI().getQuery());
        int status = 200;
        Object res;
        try {
            if (p.length == 0) {
                res = info();
            } else if (p[0].equals("_search") && p.length == 2 && p[1].equals("scroll")) {
                res = method.equals("DELETE") ? clearScroll(req) : nextScroll(req.getStr("scroll_id"));
            } else if (p.length == 1 && method.equals("PUT")) {
                if (indices.containsKey(p[0])) {
                    status = 400;
                    res = error("resource_already_exists_exception", "index [" + p[0] + "] already exists", status);
                } else {
                    indices.set(p[0], new JSONObject().set("mappings", req.getJSONObject("mappings")).set("docs", new JSONObject()));
                    res = new JSONObject().set("acknowledged", true).set("shards_acknowledged", true).set("index", p[0]);
                }
            } else if (!indices.containsKey(p[0]) && !(p.length > 1 && p[1].equals("_doc"))) {
                status = 404;
                res = error("index_not_found_exception", "no such index [" + p[0] + "]", status);
            } else if (p.length == 1) {
                if (method.equals("DELETE")) {
                    indices.remove(p[0]);
                    res = new JSONObject().set("acknowledged", true);
                } else {
                    // GET on an index returns only its mappings, while Elasticsearch also returns
                    // its aliases and settings.
                    res = new JSONObject().set(p[0], new JSONObject().set("mappings", index(p[0]).getJSONObject("mappings")));
                }
            } else if (p[1].equals("_mapping")) {
                if (method.equals("PUT")) {
                    JSONObject mappings = JSONUtil.parseObj(index(p[0]).get("mappings"));
                    // putAll replaces top-level keys whole, so a new properties object drops the
                    // fields already mapped, whereas Elasticsearch merges new fields into the
                    // existing ones.
                    mappings.putAll(req);
                    index(p[0]).set("mappings", mappings);
                    res = new JSONObject().set("acknowledged", true);
                } else {
                    res = new JSONObject().set(p[0], new JSONObject().set("mappings", index(p[0]).getJSONObject("mappings")));
                }
            } else if (p[1].equals("_doc")) {
                if (!indices.containsKey(p[0])) {
                    indices.set(p[0], new JSONObject().set("docs", new JSONObject()));
                }
                String id = p.length > 2 ? p[2] : IdUtil.fastSimpleUUID();
                // Indexing an existing id overwrites it but still answers 201 "created" with
                // version 1, where Elasticsearch answers 200 "updated" with a raised version.
                index(p[0]).getJSONObject("docs").set(id, req);
                status = 201;
                res = new JSONObject().set("_index", p[0]).set("_type", "_doc").set("_id", id).set("_version", 1)
                        .set("result", "created").set("_seq_no", 0).set("_primary_term", 1)
                        .set("_shards", new JSONObject().set("total", 1).set("successful", 1).set("failed", 0));
            } else if (p[1].equals("_search")) {
                res = search(p[0], req, query.contains("scroll="));
            } else {
                status = 400;
                res = error("illegal_argument_exception", method + " " + ex.getRequestURI().getPath(), status);
            }
        } catch (RuntimeException e) {
            status = 400;
            res = error("parsing_exception", e.getMessage(), status);
        }
        byte[] out = JSONUtil.toJsonStr(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("X-Elastic-Product", "Elasticsearch");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, method.equals("HEAD") ? -1 : out.length);
        if (!method.equals("HEAD")) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private JSONObject index(String name) {
        return indices.getJSONObject(name);
    }

    private JSONObject info() {
        JSONObject version = new JSONObject().set("number", "7.17.15").set("build_flavor", "default")
                .set("build_type", "tar").set("build_hash", "standin").set("build_date", "2023-11-10T00:00:00.000Z")
                .set("build_snapshot", false).set("lucene_version", "8.11.1")
                .set("minimum_wire_compatibility_version", "6.8.0")
                .set("minimum_index_compatibility_version", "6.0.0-beta1");
        return new JSONObject().set("name", "standin").set("cluster_name", "standin")
                .set("cluster_uuid", "standin").set("version", version).set("tagline", "You Know, for Search");
    }

    private JSONObject error(String type, String reason, int status) {
        JSONObject cause = new JSONObject().set("type", type).set("reason", reason);
        JSONObject error = new JSONObject().set("type", type).set("reason", reason).set("root_cause", new JSONArray().set(cause));
        return new JSONObject().set("error", error).set("status", status);
    }

    /**
     * Matching documents in sort order; total counts all matches, search_after and from/size pick
     * the page. A scroll keeps the rest of the hits for the following scroll requests.
     */
    private JSONObject search(String name, JSONObject req, boolean scroll) {
        List<String> fields = new ArrayList<>();
        List<Boolean> desc = new ArrayList<>();
        JSONArray sort = req.getJSONArray("sort");
        if (sort != null) {
            for (Object s : sort) {
                JSONObject spec = JSONUtil.parseObj(s);
                String field = spec.keySet().iterator().next();
                fields.add(field);
                // Each sort entry must be an object such as {"f":{"order":"desc"}}; the shorthand
                // forms "f" and {"f":"desc"} fail with a 400, though Elasticsearch accepts them.
                desc.add("desc".equals(JSONUtil.parseObj(spec.get(field)).getStr("order")));
            }
        }
        Comparator<List<Object>> order = (a, b) -> {
            for (int i = 0; i < fields.size(); i++) {
                Object x = a.get(i), y = b.get(i);
                int c = x == null || y == null ? compare(x, y) : desc.get(i) ? compare(y, x) : compare(x, y);
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        };
        List<JSONObject> hits = index(name).getJSONObject("docs").entrySet().stream()
                .filter(e -> matches(req.getJSONObject("query"), (JSONObject) e.getValue()))
                .map(e -> {
                    JSONObject src = (JSONObject) e.getValue();
                    JSONObject hit = new JSONObject().set("_index", name).set("_type", "_doc").set("_id", e.getKey())
                            .set("_version", 1).set("_score", 1.0).set("_source", src);
                    return sort == null ? hit : hit.set("sort", fields.stream().map(src::get).collect(Collectors.toList()));
                })
                .sorted((a, b) -> sort == null ? 0 : order.compare(a.getBeanList("sort", Object.class), b.getBeanList("sort", Object.class)))
                .collect(Collectors.toList());
        int total = hits.size();
        JSONArray after = req.getJSONArray("search_after");
        if (after != null) {
            // Without a sort every hit is dropped here, and from still applies after search_after,
            // whereas Elasticsearch rejects search_after without a sort or with a nonzero from.
            hits = hits.stream().filter(h -> order.compare(h.getBeanList("sort", Object.class), after) > 0).collect(Collectors.toList());
        }
        int from = Math.min(req.getInt("from", 0), hits.size());
        // There is no cap on from plus size, unlike the 10,000-hit result window of Elasticsearch.
        int size = req.getInt("size", 10);
        JSONObject res = page(new ArrayList<>(hits.subList(from, hits.size())), size, total);
        if (scroll) {
            String id = IdUtil.fastSimpleUUID();
            // A scroll lives until it is cleared and its keep-alive is ignored, unlike
            // Elasticsearch, which drops it once that time passes.
            scrolls.put(id, new JSONObject().set("rest", res.remove("rest")).set("size", size).set("total", total));
            res.set("_scroll_id", id);
        }
        res.remove("rest");
        return res;
    }

    private JSONObject page(List<JSONObject> hits, int size, int total) {
        List<JSONObject> page = hits.subList(0, Math.min(size, hits.size()));
        JSONObject res = new JSONObject().set("took", 1).set("timed_out", false)
                .set("_shards", new JSONObject().set("total", 1).set("successful", 1).set("skipped", 0).set("failed", 0))
                .set("hits", new JSONObject().set("total", new JSONObject().set("value", total).set("relation", "eq"))
                        .set("hits", new ArrayList<>(page)));
        res.set("rest", new ArrayList<>(hits.subList(page.size(), hits.size())));
        return res;
    }

    private JSONObject nextScroll(String id) {
        JSONObject state = scrolls.get(id);
        if (state == null) {
            throw new IllegalArgumentException("No search context found for id [" + id + "]");
        }
        JSONObject res = page(state.getBeanList("rest", JSONObject.class), state.getInt("size"), state.getInt("total"));
        state.set("rest", res.remove("rest"));
        return res.set("_scroll_id", id);
    }

    private JSONObject clearScroll(JSONObject req) {
        int freed = 0;
        for (Object id : req.getJSONArray("scroll_id")) {
            freed += scrolls.remove(String.valueOf(id)) == null ? 0 : 1;
        }
        return new JSONObject().set("succeeded", true).set("num_freed", freed);
    }

    /**
     * bool (must, filter, must_not, should), term, range and match_all, on the document's source.
     */
    private boolean matches(JSONObject query, JSONObject src) {
        if (query == null || query.isEmpty()) {
            return true;
        }
        String type = query.keySet().iterator().next();
        JSONObject q = query.getJSONObject(type);
        switch (type) {
            case "match_all":
                return true;
            case "bool":
                JSONArray must = clauses(q, "must");
                must.addAll(clauses(q, "filter"));
                JSONArray should = clauses(q, "should");
                return must.stream().allMatch(c -> matches((JSONObject) c, src))
                        && clauses(q, "must_not").stream().noneMatch(c -> matches((JSONObject) c, src))
                        && (should.isEmpty() || !must.isEmpty() || should.stream().anyMatch(c -> matches((JSONObject) c, src)));
            case "term": {
                String field = q.keySet().iterator().next();
                Object value = q.get(field) instanceof JSONObject ? q.getJSONObject(field).get("value") : q.get(field);
                return compare(src.getByPath(field), value) == 0;
            }
            case "range": {
                String field = q.keySet().iterator().next();
                JSONObject r = q.getJSONObject(field);
                Object v = src.getByPath(field);
                return v != null && bound(v, r.get("from"), r.getBool("include_lower", true), 1)
                        && bound(v, r.get("to"), r.getBool("include_upper", true), -1)
                        && bound(v, r.get("gte"), true, 1) && bound(v, r.get("gt"), false, 1)
                        && bound(v, r.get("lte"), true, -1) && bound(v, r.get("lt"), false, -1);
            }
            default:
                throw new IllegalArgumentException("unknown query [" + type + "]");
        }
    }

    private static JSONArray clauses(JSONObject bool, String name) {
        Object c = bool.get(name);
        return c == null ? new JSONArray() : c instanceof JSONArray ? JSONUtil.parseArray(c) : new JSONArray().set(c);
    }

    private static boolean bound(Object value, Object limit, boolean inclusive, int sign) {
        if (limit == null) {
            return true;
        }
        int c = compare(value, limit) * sign;
        return c > 0 || inclusive && c == 0;
    }

    /**
     * Numbers (or numeric text) by value, other values as text; a missing value sorts last.
     */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        if (NumberUtil.isNumber(a.toString()) && NumberUtil.isNumber(b.toString())) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return a.toString().compareTo(b.toString());
    }
}

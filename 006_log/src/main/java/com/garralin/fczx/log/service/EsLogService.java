/*
 * Sets up Elasticsearch log storage for device MQTT traffic and reads it back. At startup it
 * creates the OSD and event indices. Through the EMQX REST service it also creates one HTTP
 * connector plus four actions and rules that post matching messages into the osd_data and
 * event_data indices. All queries share buildQueryBuilder, which turns a parameter map into term,
 * time-range and wildcard clauses. The scroll methods load every hit for file export, while the
 * page methods hand the query to the search-after pager. Exports write each hit's payload to a
 * temporary text file and stream it to the HTTP response.
 */
package com.garralin.fczx.log.service;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.mqtt.Connector;
import com.garralin.fczx.live.data.mqtt.ConnectorAction;
import com.garralin.fczx.live.data.mqtt.FlowRule;
import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.live.thirdapi.emqx.EmqxRestService;
import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.fczx.log.data.EsPageParam;
import com.garralin.fczx.log.data.EsPageResult;
import com.garralin.fczx.log.entity.EsDevEvent;
import com.garralin.fczx.log.entity.EsDevOsd;
import com.garralin.fczx.log.util.EsSearchAfterPager;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.BaseResponse;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.elasticsearch.ElasticsearchProperties;
import org.springframework.core.env.Environment;
import org.springframework.data.domain.Pageable;
import org.springframework.data.elasticsearch.core.ElasticsearchOperations;
import org.springframework.data.elasticsearch.core.IndexOperations;
import org.springframework.data.elasticsearch.core.SearchHit;
import org.springframework.data.elasticsearch.core.SearchHits;
import org.springframework.data.elasticsearch.core.SearchHitsIterator;
import org.springframework.data.elasticsearch.core.document.Document;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;
import org.springframework.stereotype.Service;
import org.springframework.util.Base64Utils;

@Service
public class EsLogService {

    private static final Logger log = LoggerFactory.getLogger(EsLogService.class);

    /**
     * Read directly for spring.elasticsearch.uris and the debug keyword flag; an empty URI
     * property turns off both index setup and rule setup.
     */
    @Resource
    private Environment environment;

    /**
     * Optional bean that supplies the EMQX API URL and is passed into every EMQX REST call.
     */
    @Autowired(required = false)
    private EmqxProperties emqxProperties;

    @Autowired(required = false)
    private EmqxRestService emqxRestService;

    /**
     * Spring Boot Elasticsearch settings; the first URI becomes the connector target, and the
     * username and password become its Basic authorization.
     */
    @Resource
    private ElasticsearchProperties properties;

    @Resource
    private ElasticsearchOperations esOperation;

    /**
     * Performs the search_after paging for the two page methods.
     */
    @Resource
    private EsSearchAfterPager esSearchAfterPager;

    /**
     * Index creation runs before rule setup, and each step returns early on its own when no
     * Elasticsearch URI is configured.
     */
    @PostConstruct
    public void init(){
        createIndices();
        createMqttToEsRule();
    }

    public void createIndices() {
        try {
            // No configured URI means Elasticsearch is not in use, so setup is skipped without
            // logging.
            if(ObjectUtil.isEmpty(environment.getProperty("spring.elasticsearch.uris"))){
                return;
            }
            IndexOperations osdIndex = esOperation.indexOps(EsDevOsd.class);
            // Only a missing index is created, so a restart never alters an existing index or its
            // mapping; the mapping is built from the entity class annotations and put right after
            // creation.
            if (!osdIndex.exists()) {
                osdIndex.create();
                Document mapping = osdIndex.createMapping();
                osdIndex.putMapping(mapping);
                log.info("EsDevOsd索引创建成功");
            }

            IndexOperations eventIndex = esOperation.indexOps(EsDevEvent.class);
            if (!eventIndex.exists()) {
                eventIndex.create();
                Document mapping = eventIndex.createMapping();
                eventIndex.putMapping(mapping);
                log.info("EsDevEvent索引创建成功");
            }

        }catch (Exception e){
            // Any failure is logged and swallowed so application startup continues without the
            // indices.
            log.error("索引创建失败", e);
        }
    }

    public void createMqttToEsRule(){
        if(ObjectUtil.isEmpty(environment.getProperty("spring.elasticsearch.uris"))){
            return;
        }
        // Without an EMQX API URL nothing is created in EMQX.
        if(ObjectUtil.isNotEmpty(emqxProperties.getServerApiUrl())){

            // The connector is looked up by its type-qualified id, the name log_to_es prefixed
            // with http:, and an existing connector is reused as it is.
            Object o = emqxRestService.existConnect(emqxProperties,"http:log_to_es");
            if(ObjectUtil.isEmpty(o)){
                // With no Elasticsearch URIs the connector is not created, yet the rules below are
                // still attempted.
                if(ObjectUtil.isNotEmpty(properties.getUris())) {
                    String authorization = null;
                    if (ObjectUtil.isAllNotEmpty(properties.getUsername(), properties.getPassword())) {
                        String auth = properties.getUsername().concat(":").concat(properties.getPassword());
                        // The header value is built from "username:password" in Base64, e.g. "a:b"
                        // becomes "YTpi", with the "Basic " prefix. Only the first configured URI
                        // is used.
                        authorization = "Basic " + Base64Utils.encodeToString(auth.getBytes());
                    }
                    String url = properties.getUris().get(0);

                    //新增连接器
                    Connector con = new Connector("log_to_es", url, null, authorization);
                    con.setDescription("消息转发到ES作为日志");
                    String createdConnector = emqxRestService.createConnect(emqxProperties, con);
                    // A failed connector stops setup before any action or rule is created, since
                    // every action targets this connector.
                    if(ObjectUtil.isEmpty(createdConnector)){
                        log.error("创建{}连接器失败","log_to_es");
                        return;
                    }
                }


            }

            // OSD rule: sn is the topic with the prefix and the /osd suffix stripped, e.g.
            // thing/product/ABC123/osd gives ABC123. The WHERE clause drops messages whose topic
            // device is the gateway itself. In the body template, timestamp and payload are left
            // unquoted so they go in as raw JSON, while sn and gateway are quoted strings.
            buildLogRule("log_to_es","osd_data","osd_to_es","SELECT\n" +
                    "  payload as payload,\n" +
                    "  payload.gateway as gateway,\n" +
                    "  payload.timestamp as timestamp,\n" +
                    "  replace(replace(topic,'thing/product/', '', 'all'),'/osd', '', 'all') as sn\n" +
                    "FROM\n" +
                    "  \"thing/product/+/osd\"\n" +
                    "WHERE replace(replace(topic,'thing/product/', '', 'all'),'/osd', '', 'all') != payload.gateway",
                    "{\n" +
                            "  \"sn\": \"${sn}\",\n" +
                            "  \"gateway\": \"${gateway}\",\n" +
                            "  \"timestamp\": ${timestamp},\n" +
                            "  \"payload\": ${payload}\n" +
                            "}", "osd信息转发到es存储为日志");

            // HMS alarm rule: sn is the third topic segment, e.g. thing/product/ABC123/events
            // gives ABC123. Only hms events with a non-empty data.list are forwarded to
            // event_data.
            buildLogRule("log_to_es","event_data","hms_to_es","SELECT\n" +
                            "    topic as topic,\n" +
                            "    payload as payload,\n" +
                            "    payload.bid as bid,\n" +
                            "    payload.method as event,\n" +
                            "    payload.gateway as gateway,\n" +
                            "    payload.timestamp as timestamp,\n" +
                            "  nth(3,split(topic, '/'))  as sn\n" +
                            "  FROM\n" +
                            "    \"thing/product/+/events\"\n" +
                            "  WHERE\n" +
                            "    payload.method = 'hms' AND length(payload.data.list)>0"
                    , "{\n" +
                            "  \"sn\": \"${sn}\",\n" +
                            "  \"bid\": \"${bid}\",\n" +
                            "  \"event\": \"${event}\",\n" +
                            "  \"topic\": \"${topic}\",\n" +
                            "  \"gateway\": \"${gateway}\",\n" +
                            "  \"timestamp\": ${timestamp},\n" +
                            "  \"payload\": ${payload}\n" +
                            "}", "告警信息转发到es存储为日志");

            // Communication rule: one SQL covers the request, service, reply and drc up/down
            // topics with no WHERE clause, so every message on them goes to event_data.
            buildLogRule("log_to_es","event_data","comm_to_es","SELECT\n" +
                            "    topic as topic,\n" +
                            "    payload as payload,\n" +
                            "    payload.bid as bid,\n" +
                            "    payload.method as event,\n" +
                            "    payload.gateway as gateway,\n" +
                            "    payload.timestamp as timestamp,\n" +
                            "    nth(3,split(topic, '/'))  as sn\n" +
                            "  FROM\n" +
                            "    \"thing/product/+/requests\",\n" +
                            "    \"thing/product/+/requests_reply\",\n" +
                            "    \"thing/product/+/services\",\n" +
                            "    \"thing/product/+/services_reply\",\n" +
                            "    \"thing/product/+/events_reply\",\n" +
                            "    \"thing/product/+/drc/up\",\n" +
                            "    \"thing/product/+/drc/down\""
                    , "{\n" +
                            "  \"sn\": \"${sn}\",\n" +
                            "  \"bid\": \"${bid}\",\n" +
                            "  \"event\": \"${event}\",\n" +
                            "  \"topic\": \"${topic}\",\n" +
                            "  \"gateway\": \"${gateway}\",\n" +
                            "  \"timestamp\": ${timestamp},\n" +
                            "  \"payload\": ${payload}\n" +
                            "}", "通信信息转发到es存储为日志");


            // Generic event rule: takes the rest of the events topic traffic, leaving out hms,
            // which the rule above handles, and dji_flight_device_sync.
            buildLogRule("log_to_es","event_data","event_to_es","SELECT\n" +
                            "    topic as topic,\n" +
                            "    payload as payload,\n" +
                            "    payload.bid as bid,\n" +
                            "    payload.method as event,\n" +
                            "    payload.gateway as gateway,\n" +
                            "    payload.timestamp as timestamp,\n" +
                            "    nth(3,split(topic, '/'))  as sn\n" +
                            "  FROM\n" +
                            "  \"thing/product/+/events\"\n" +
                            "  WHERE\n" +
                            "    payload.method != 'hms' and payload.method != 'dji_flight_device_sync'"
                    , "{\n" +
                            "  \"sn\": \"${sn}\",\n" +
                            "  \"bid\": \"${bid}\",\n" +
                            "  \"event\": \"${event}\",\n" +
                            "  \"topic\": \"${topic}\",\n" +
                            "  \"gateway\": \"${gateway}\",\n" +
                            "  \"timestamp\": ${timestamp},\n" +
                            "  \"payload\": ${payload}\n" +
                            "}", "event信息转发到es存储为日志");
        }
    }

    /**
     * Tears down what createMqttToEsRule builds, in the reverse of creation order: the four rules
     * first, then their actions, whose ids are http: plus the rule id, then the connector. The
     * results of the removal calls are ignored, so true only means an EMQX API URL is configured.
     */
    public boolean removeMqttEsRule(){
        if(ObjectUtil.isNotEmpty(emqxProperties.getServerApiUrl())) {
            emqxRestService.removeFlowRule(emqxProperties, "osd_to_es");
            emqxRestService.removeFlowRule(emqxProperties, "hms_to_es");
            emqxRestService.removeFlowRule(emqxProperties, "comm_to_es");
            emqxRestService.removeFlowRule(emqxProperties, "event_to_es");
            emqxRestService.removeAction(emqxProperties,String.format("http:%s","osd_to_es"));
            emqxRestService.removeAction(emqxProperties,String.format("http:%s","hms_to_es"));
            emqxRestService.removeAction(emqxProperties,String.format("http:%s","comm_to_es"));
            emqxRestService.removeAction(emqxProperties,String.format("http:%s","event_to_es"));
            emqxRestService.removeConnect(emqxProperties,String.format("http:%s", "log_to_es"));

            return true;
        }
        return false;
    }


    /**
     * Creates the action and rule for ruleId only when no rule with that id exists. An existing
     * rule is left untouched, so edited SQL or body text here does not reach an EMQX that already
     * has the rule. Both paths end at the info log, while a failed step returns early after an
     * error log.
     */
    private void buildLogRule(String connectName,String index,String ruleId,String sql,String body,String desc) {

        List<FlowRule> list = emqxRestService.existRuleById(emqxProperties,ruleId);
        if(ObjectUtil.isEmpty(list)){

            // The action posts to /<index>/_doc on the connector, e.g. /osd_data/_doc, the
            // Elasticsearch endpoint that indexes one document per request.
            String path = String.format("/%s/_doc",index);
            //新增动作
            ConnectorAction action = new ConnectorAction(connectName, ruleId, path, body);
            action.setDescription(desc);
            String createdAction = emqxRestService.createAction(emqxProperties, action);
            if (ObjectUtil.isEmpty(createdAction)) {
                log.error("创建{}连接器动作失败", ruleId);
                return;
            }

            //建立新的rule
            FlowRule flowRule = FlowRule.simpleLogRule(ruleId, ruleId, sql);
            flowRule.setDescription(desc);
            Object res = emqxRestService.createRealRule(emqxProperties, flowRule);
            if (ObjectUtil.isEmpty(res)) {
                log.error("创建{}规则失败", ruleId);
                return;
            }

        }

        log.info("已经接入{}日志采集",ruleId);

    }

    /**
     * Builds the filter shared by all queries, and params must not be null. Every key other than
     * the paging, time and fuzzy control keys becomes an exact term clause. startTime and endTime
     * form an inclusive timestamp range only when both are present. fuzzyFields is read only when
     * fuzzyQuery is non-empty, so callers without fuzzy search may pass null for both.
     */
    private BoolQueryBuilder buildQueryBuilder(Map<String, Object> params, Object fuzzyQuery,List<String> fuzzyFields) {

        BoolQueryBuilder builder = new BoolQueryBuilder();

        // Copy the keys so that removing the control keys leaves the caller's map intact.
        Set<String> keys = new HashSet<>(params.keySet());
        keys.remove("nextSearchAfter");
        keys.remove("filterTrack");
        keys.remove("fuzzyQuery");
        keys.remove("startTime");
        keys.remove("endTime");
        keys.remove("size");
        if(ObjectUtil.isNotEmpty(keys)) {
            // With the debug flag on, terms target the keyword subfield, e.g. sn becomes
            // sn.keyword; the flag defaults to false.
            Boolean enable = environment.getProperty("com.garralin.fczx.debug.es-keyword-enable", Boolean.class, false);
            keys.forEach(k-> {
                builder.must(QueryBuilders.termQuery(enable?k.concat(".keyword"):k,params.get(k)));
            });
        }

        //日期搜索
        if(ObjectUtil.isAllNotEmpty(params.get("startTime"),params.get("endTime"))){
            try {
                RangeQueryBuilder rang = QueryBuilders.rangeQuery("timestamp");
                rang.gte(params.get("startTime"));
                rang.lte(params.get("endTime"));
                builder.must(rang);
            }catch (Exception ex){
                log.error("日期解析失败");
                return builder;
            }
        }

        if(ObjectUtil.isNotEmpty(fuzzyQuery)){

            // The wildcard clauses go into a nested should added as one must, so a hit has to
            // match at least one field; e.g. fuzzyQuery A1 with fields sn, event and bid becomes
            // *A1* on each.
            BoolQueryBuilder bool = new BoolQueryBuilder();
            String f = "*".concat(String.valueOf(fuzzyQuery)).concat("*");
            fuzzyFields.forEach(field-> {
                bool.should(QueryBuilders.wildcardQuery(field,f));
            });

            builder.must(bool);
        }

        return builder;
    }

    /**
     * 下载Osd日志
     * @param params
     * @return
     */
    public List<EsDevOsd> getOsdLogsScroll(PageDto params) {

        // Loads every matching OSD hit, newest first, with fuzzy search on sn only.
        NativeSearchQueryBuilder qb = new NativeSearchQueryBuilder();
        BoolQueryBuilder builder = buildQueryBuilder(params.getParams(),params.getFuzzyQuery(),Collections.singletonList("sn"));

        // With up to 10000 hits, this single page of 10000 holds them all, which is why 10000 is
        // also the threshold tested below.
        qb.withPageable(Pageable.ofSize(10000));

        NativeSearchQuery searchQuery = qb.withQuery(builder).withSorts(SortBuilders.fieldSort("timestamp")
                .order(SortOrder.DESC))
                .build();

        long count = esOperation.count(searchQuery,EsDevOsd.class);

        List<EsDevOsd> list = new ArrayList<>();

        // Above 10000 a single page would miss hits, so results are read through a scroll stream,
        // and try-with-resources releases it even if reading fails.
        if(count > 10000){
            try (SearchHitsIterator<EsDevOsd> stream = esOperation.searchForStream(searchQuery, EsDevOsd.class)) {
                while (stream.hasNext()) {
                    list.add(stream.next().getContent());
                }
            }
        }else{
            SearchHits<EsDevOsd> search = esOperation.search(searchQuery, EsDevOsd.class);
            if(!search.isEmpty()){
                search.forEach(item-> list.add(item.getContent()));
            }
        }

        return list;
    }

    /**
     * 下载Event日志
     * @param params
     * @return
     */
    public List<EsDevEvent> getEventLogsScroll(PageDto params) {
        // Same flow as getOsdLogsScroll but for events, with fuzzy search over sn, event and bid.
        NativeSearchQueryBuilder qb = new NativeSearchQueryBuilder();
        BoolQueryBuilder builder = buildQueryBuilder(params.getParams(),params.getFuzzyQuery(), Arrays.asList("sn","event","bid"));

        qb.withPageable(Pageable.ofSize(10000));

        NativeSearchQuery searchQuery = qb.withQuery(builder).withSorts(SortBuilders.fieldSort("timestamp")
                .order(SortOrder.DESC))
                .build();

        long count = esOperation.count(searchQuery,EsDevEvent.class);

        List<EsDevEvent> list = new ArrayList<>();

        if(count > 10000){
            try (SearchHitsIterator<EsDevEvent> stream = esOperation.searchForStream(searchQuery, EsDevEvent.class)) {
                while (stream.hasNext()) {
                    list.add(stream.next().getContent());
                }
            }
        }else{
            SearchHits<EsDevEvent> search = esOperation.search(searchQuery, EsDevEvent.class);
            if(!search.isEmpty()){
                search.forEach(item-> list.add(item.getContent()));
            }
        }
        return list;
    }

    /**
     * 分页获取Osd日志
     * @param params
     * @param page
     * @return
     */
    public EsPageResult<EsDevOsd> getPageOsdLogs(Map<String, Object> params, EsPageParam page) {
        // No fuzzy search here, and the null fields are safe because buildQueryBuilder reads them
        // only when a fuzzy value is given. nextSearchAfter and size keys in params never become
        // term filters. The cursor from the previous page and the fixed timestamp-descending sort
        // drive the search_after paging.
        BoolQueryBuilder builder = buildQueryBuilder(params,null, null);

        SortBuilder<?>[] sorts = new SortBuilder<?>[]{ SortBuilders.fieldSort("timestamp")
                .order(SortOrder.DESC)};

        return esSearchAfterPager.searchAfterPage(builder, page.getSize() , page.getNextSearchAfter(), EsDevOsd.class, sorts);
    }

    /**
     * 分页获取Event日志
     * @param params
     * @param page
     * @return
     */
    public EsPageResult<EsDevEvent> getPageEventLogs(Map<String, Object> params, EsPageParam page) {
        // Event counterpart of getPageOsdLogs, with the same sort and paging.
        BoolQueryBuilder builder = buildQueryBuilder(params,null, null);

        SortBuilder<?>[] sorts = new SortBuilder<?>[]{ SortBuilders.fieldSort("timestamp")
                .order(SortOrder.DESC)};

        return esSearchAfterPager.searchAfterPage(builder, page.getSize() , page.getNextSearchAfter(), EsDevEvent.class, sorts);
    }

    /**
     * Builds a filter from sn and the time range, loads all OSD hits and sends their payload
     * values as a text file download. If nothing matches, an error body is written instead and no
     * file is made. startTime and endTime are epoch milliseconds and must be non-null, because
     * they also name the file.
     */
    public void exportOsdLogs(HttpServletResponse response, String sn, Long startTime, Long endTime) {

        Map<String,Object> param = new HashMap<>();
        param.put("sn",sn);
        param.put("endTime",endTime);
        param.put("startTime",startTime);

        PageDto dto = new PageDto();
        dto.setKeyword(param);

        List<EsDevOsd> list = getOsdLogsScroll(dto);

        if (ObjectUtil.isEmpty(list)) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("未找到飞行日志数据").getBody()));
            return;
        }

        JSONArray array = new JSONArray(list);
        String start = DateUtil.format(new Date(startTime), "yyyyMMddHHmmss");
        String end = DateUtil.format(new Date(endTime), "yyyyMMddHHmmss");
        String name = "飞行日志" + start + "_" + end;
        response.setContentType("application/force-download");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        // The temporary file gets a random UUID name in the working directory so concurrent
        // exports do not collide, and the finally block closes the stream and deletes the file on
        // every path.
        String path = System.getProperty("user.dir") + "/" + IdUtil.fastSimpleUUID() + ".txt";
        BufferedInputStream inputStream = null;
        try {
            FileUtil.newFile(path);
            // Takes the payload value of every hit from the JSON array and writes one per line in
            // UTF-8.
            FileUtil.writeLines((Collection<?>) array.getByPath("payload", List.class), FileUtil.file(path), StandardCharsets.UTF_8);
            // The file name is URL-encoded so its Chinese characters survive in the header.
            response.setHeader("Content-Disposition", "attachment;Filename=" + URLEncoder.encode(name + ".txt", "UTF-8"));
            inputStream = FileUtil.getInputStream(path);
            IoUtil.copy(inputStream, response.getOutputStream());
        } catch (IOException e) {
            log.error("下载飞行日志异常", e);
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(inputStream);
            FileUtil.del(path);
        }
    }

    /**
     * Same download flow as exportOsdLogs but for events; the filter comes entirely from param,
     * while startTime and endTime only name the file.
     */
    public void exportEventLogs(HttpServletResponse response, Long startTime, Long endTime, Map<String, Object> param) {
        PageDto dto = new PageDto();
        dto.setKeyword(param);

        List<EsDevEvent> list = getEventLogsScroll(dto);

        if (ObjectUtil.isEmpty(list)) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("未找到通信日志数据").getBody()));
            return;
        }

        JSONArray array = new JSONArray(list);
        String start = DateUtil.format(new Date(startTime), "yyyyMMddHHmmss");
        String end = DateUtil.format(new Date(endTime), "yyyyMMddHHmmss");
        String name = "通信日志" + start + "_" + end;
        response.setContentType("application/force-download");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        String path = System.getProperty("user.dir") + "/" + IdUtil.fastSimpleUUID() + ".txt";
        BufferedInputStream inputStream = null;
        try {
            FileUtil.newFile(path);
            FileUtil.writeLines((Collection<?>) array.getByPath("payload", List.class), FileUtil.file(path), StandardCharsets.UTF_8);
            response.setHeader("Content-Disposition", "attachment;Filename=" + URLEncoder.encode(name + ".txt", "UTF-8"));
            inputStream = FileUtil.getInputStream(path);
            IoUtil.copy(inputStream, response.getOutputStream());
        } catch (IOException e) {
            log.error("下载通信日志异常", e);
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(inputStream);
            FileUtil.del(path);
        }
    }
}

/*
 * Static helpers for live recording that share no state and work only on their arguments. They
 * build storage keys for recordings and cut segments, pull a jobId out of SRS callback parameters
 * or recording file names, resolve redirects with a HEAD request, read image EXIF and XMP tags,
 * and write JSON into a servlet response.
 */
package com.garralin.fczx.live.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.xmp.XmpDirectory;
import com.garralin.fczx.live.constant.LiveConstant;
import com.garralin.fczx.live.data.AssignSegmentVo;
import com.garralin.ue.common.data.response.ObjectResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 直播录制相关工具
 */
public class FczxLiveTool {

    /**
     * 录制视频的存储路径: prefix/{flightId去掉-}/{flightId去掉-}_{yyyyMMddHHmmss}.mp4
     */
    public static String buildLiveRecordRes(String flightId, String prefix, Date time) {
        // The hyphen pattern matches a literal hyphen. For example, flightId ag5-job under prefix
        // wayline becomes wayline/ag5job/ag5job_ followed by the yyyyMMddHHmmss time and
        // VIDEO_SUFFIX.
        String id = flightId.replaceAll("-", "");
        return String.join("/", prefix, id, id + "_" + DateUtil.format(time, "yyyyMMddHHmmss") + LiveConstant.VIDEO_SUFFIX);
    }

    /**
     * 截取片段的存储路径: 原视频目录/VIDEO_CUT/{原视频名}_{time}_{range}.mp4
     */
    public static String buildVideoCutName(AssignSegmentVo param) {
        String key = param.getObjectKey();
        // The directory keeps its trailing slash, so a/b/v.mp4 gives dir a/b/ and main name v. A
        // key without a slash yields an empty directory part.
        String dir = key.contains("/") ? key.substring(0, key.lastIndexOf('/') + 1) : "";
        return dir + LiveConstant.CUT_VIDEO_DIR + FileUtil.mainName(key) + "_" + param.getTime() + "_"
                + param.getRange() + LiveConstant.VIDEO_SUFFIX;
    }

    /**
     * SRS回调参数(?jobId=xx&...)中的jobId
     */
    public static String getJobIdFromSrsParam(String param) {
        // The leading question mark is optional, since removePrefix leaves a string without it
        // unchanged. Values are URL-decoded as UTF-8, and a missing jobId gives null.
        return HttpUtil.decodeParamMap(StrUtil.removePrefix(param, "?"), StandardCharsets.UTF_8).get("jobId");
    }

    /**
     * 云信录制文件名(jobId_yyyyMMdd-HHmmss_...)中的jobId
     */
    public static String getJobIdFromVideo(String videoName) {
        // Only text before the first underscore is kept, so abc_x_y gives abc; a name with no
        // underscore comes back whole.
        return StrUtil.subBefore(videoName, "_", false);
    }

    /**
     * 跟随重定向后的最终地址
     */
    public static String getRedirectUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) URLUtil.url(url).openConnection();
            conn.setRequestMethod("HEAD");
            // getResponseCode forces the request and the redirect chain; before it, getURL would
            // still return the original URL. HttpURLConnection follows redirects within the same
            // protocol by default.
            conn.getResponseCode();
            URL target = conn.getURL();
            conn.disconnect();
            return target.toString();
        } catch (IOException e) {
            // An I/O failure falls back to the URL as given.
            return url;
        }
    }

    /**
     * 读取图片的EXIF及XMP(drone-dji:*)信息, 键为标签名
     */
    public static Map<String, Object> readAttachExif(InputStream input) {
        Map<String, Object> map = new HashMap<>();
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(input);
            for (Directory directory : metadata.getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    // Tag names can repeat across directories, and a later directory overwrites an
                    // earlier value stored under the same name.
                    map.put(tag.getTagName(), tag.getDescription());
                }
                if (directory instanceof XmpDirectory) {
                    // The XMP properties are added after that directory's own tags, so they
                    // replace any entry with the same key.
                    map.putAll(((XmpDirectory) directory).getXmpProperties());
                }
            }
            return map;
        } catch (Exception e) {
            // Any read failure, including an unsupported format, returns null rather than an empty
            // map, so callers must check for null.
            return null;
        } finally {
            // The input stream is closed in every outcome, so callers hand over the stream and
            // must not reuse it.
            cn.hutool.core.io.IoUtil.close(input);
        }
    }

    /**
     * 以JSON输出错误信息
     */
    public static void responseError(HttpServletResponse response, String json) {
        // The json text is written as it is; unlike responseJsonData, it is not wrapped in an
        // ObjectResponse.
        write(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, json);
    }

    /**
     * 以JSON输出数据
     */
    public static void responseJsonData(HttpServletResponse response, Object data) {
        write(response, HttpServletResponse.SC_OK, JSONUtil.toJsonStr(new ObjectResponse(data)));
    }

    private static void write(HttpServletResponse response, int status, String json) {
        response.setStatus(status);
        response.setContentType("application/json;charset=UTF-8");
        try {
            response.getWriter().write(json);
            response.getWriter().flush();
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}

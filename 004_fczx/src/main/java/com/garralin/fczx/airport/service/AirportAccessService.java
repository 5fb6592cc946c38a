/*
 * Computes integrity values for a result file under the configured directory. The first value is a
 * SHA-256 hex digest of the file contents; on request it also adds an MD5 hex digest over the
 * object key followed by that digest.
 */
package com.garralin.fczx.airport.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.DigestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 机场成果加密
 */
@Service
public class AirportAccessService {

    private static final Logger log = LoggerFactory.getLogger(AirportAccessService.class);

    /**
     * 成果文件目录(对象存储的桶目录)
     */
    @Value("${com.garralin.fczx.airport.result-dir:}")
    private String resultDir;

    /**
     * 计算成果文件的附件哈希值(fjhxz), encode为true时同时生成校验码(gtyjym)
     */
    public Map<String, Object> encodeResult(String objectKey, boolean encode) {
        Map<String, Object> res = new HashMap<>();
        File file = FileUtil.file(resultDir, objectKey);
        // A missing path or a directory gives an empty map rather than an exception, so callers
        // must check for the fjhxz key.
        if (!file.isFile()) {
            log.warn("成果文件{}不存在", file);
            return res;
        }
        String hash = DigestUtil.sha256Hex(file);
        res.put("fjhxz", hash);
        if (encode) {
            res.put("gtyjym", DigestUtil.md5Hex(objectKey + hash));
        }
        return res;
    }
}

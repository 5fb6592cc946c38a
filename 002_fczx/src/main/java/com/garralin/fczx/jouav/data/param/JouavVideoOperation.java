/*
 * Holds a video operation request through Lombok @Data accessors and converts it into a multipart
 * form map whose parts mirror the fields, plus an optional file taken from disk.
 */
package com.garralin.fczx.jouav.data.param;

import cn.hutool.core.util.ObjectUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;

@Data
public class JouavVideoOperation {
    @ApiModelProperty(value = "站点编号", required = true)
    private String geoJson;

    @ApiModelProperty(value = "飞控编号", required = true)
    private String autopilotSn;

    @ApiModelProperty(value = "上传的文件", required = true)
    private MultipartFile file;

    @ApiModelProperty(value = "操作类型AI:1 AR:2", required = true)
    private Integer operationType;

    public Object toFileMap(String filename) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("geoJson", this.getGeoJson());
        form.add("autopilotSn", autopilotSn);
        form.add("operationType", operationType);
        // The files part is added only when filename is neither null nor empty; FileSystemResource
        // just wraps the path, so the file is read later, when the form is written.
        if(ObjectUtil.isNotEmpty(filename)) {
            form.add("files", new FileSystemResource(filename));
        }
        return form;
    }
}

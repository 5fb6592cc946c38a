/*
 * Identifies one flight record's files by plan number, record number and file type.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavRecordVo {

    /**
     * Nothing here checks that the value is one of the two listed names.
     */
    @ApiModelProperty(value = "录像视频：RecordVideo 原始照片：OriginalPhoto", required = true)
    private String fileType;

    @ApiModelProperty(value = "计划编号", required = true)
    private String planNo;

    @ApiModelProperty(value = "架次编号", required = true)
    private String recordNo;
}
